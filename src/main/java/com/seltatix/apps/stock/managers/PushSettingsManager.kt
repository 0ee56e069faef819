package com.seltatix.apps.stock.managers

import com.urbanairship.UAirship
import com.seltatix.nomnom.model.data.ProfileRepository
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.subjects.BehaviorSubject

class PushSettingsManager(userRepositoryRx: ProfileRepository) : PushSettings {

    companion object {
        private val stateSubject = BehaviorSubject.create(UAirship.shared().pushManager.h())
    }

    private val subscription: Subscription = userRepositoryRx.profile.subscribe { publishState() }

    override fun isEnabled(): Boolean {
        return UAirship.shared().pushManager.h()
    }

    override fun setEnabled(isEnabled: Boolean) {
        UAirship.shared().pushManager.d(isEnabled)
        publishState()
    }

    override fun observeEnabled(): Observable<Boolean> {
        return stateSubject.d().a(AndroidSchedulers.mainThread())
    }

    private fun publishState() {
        stateSubject.onNext(isEnabled())
    }
}
