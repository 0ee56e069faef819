/*
 * Mirrors the UAirship user-notification flag as an Rx stream: writes go straight to the SDK, and
 * each write or profile emission republishes the current flag.
 */
package com.seltatix.apps.stock.managers

import com.urbanairship.UAirship
import com.seltatix.nomnom.model.data.ProfileRepository
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.subjects.BehaviorSubject

class PushSettingsManager(userRepositoryRx: ProfileRepository) : PushSettings {

    companion object {
        /**
         * Held in the companion, so all instances share one subject, seeded once when the class
         * loads.
         */
        private val stateSubject = BehaviorSubject.create(UAirship.shared().pushManager.isUserNotificationsEnabled)
    }

    private val subscription: Subscription = userRepositoryRx.getProfile().subscribe { publishState() }

    override fun isEnabled(): Boolean {
        return UAirship.shared().pushManager.isUserNotificationsEnabled
    }

    override fun setEnabled(isEnabled: Boolean) {
        UAirship.shared().pushManager.isUserNotificationsEnabled = isEnabled
        publishState()
    }

    override fun observeEnabled(): Observable<Boolean> {
        // New subscribers get the last value at once, and values are delivered on the Android main
        // thread.
        return stateSubject.asObservable().observeOn(AndroidSchedulers.mainThread())
    }

    private fun publishState() {
        stateSubject.onNext(isEnabled())
    }
}
