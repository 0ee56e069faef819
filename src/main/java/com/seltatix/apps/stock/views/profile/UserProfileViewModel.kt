/*
 * Keeps the profile screen's state. On construction it subscribes to the repository's profile
 * stream and publishes each non-null profile to a LiveData on the main thread. Updates run in
 * coroutines that expose a loading flag and one-shot success or error values. Every coroutine is a
 * child of one Job, so onCleared cancels pending updates and also ends the Rx subscription. Push
 * settings are passed straight through.
 */
package com.seltatix.apps.stock.views.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.seltatix.apps.stock.managers.PushSettings
import com.seltatix.nomnom.android.common.events.Event
import com.seltatix.nomnom.model.ComponentHolder
import com.seltatix.nomnom.model.Profile
import com.seltatix.nomnom.model.data.ProfileRepository
import logging.util.ErrorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import rx.Subscription
import kotlin.coroutines.CoroutineContext

class UserProfileViewModel(val userRepository: ProfileRepository, private val pushSettingsRepository: PushSettings) : ViewModel(), CoroutineScope {

    /**
     * Parent of every coroutine started by launch in this class; cancelling it stops any update
     * still in flight.
     */
    private val job = Job()

    /**
     * Main dispatcher so the LiveData value setters inside launch run on the main thread; only the
     * withContext block moves off it.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    private val user = MutableLiveData<Profile>()

    fun getUser(): LiveData<Profile> = user

    private val isLoading = MutableLiveData<Boolean>()

    fun getLoading(): LiveData<Boolean> = isLoading

    private val error = MutableLiveData<Event<Throwable>>()

    fun getError(): LiveData<Event<Throwable>> = error

    private val success = MutableLiveData<Event<Unit>>()

    fun getSuccess(): LiveData<Event<Unit>> = success

    private val userSubscription: Subscription

    init {
        // Starts false so observers see a not-loading state before any update has run.
        isLoading.value = false


        ErrorLogger.log("userRepository = ${this.userRepository}")

        // One subscription for the view model's whole lifetime, delivered on the Android main
        // thread so setting user.value directly is allowed.
        userSubscription = this.userRepository.getProfile()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe({ optional ->


                    ErrorLogger.log("optional = ${this.getUser()}")
                    // An empty optional leaves the last published profile in place instead of
                    // clearing it.
                    optional.get()?.let {
                        ErrorLogger.log("user = $it")
                        user.value = it
                    }

                })

    }

    /**
     * Order is loading on, repository call on the IO dispatcher, success event; any Throwable from
     * the call is logged and posted as an error event instead, and finally always resets loading.
     */
    fun updateUserProperties(userPropertiesSet: ComponentHolder) {
        launch {
            try {
                isLoading.value = true
                withContext(Dispatchers.IO) {
                    userRepository.updateProfile(userPropertiesSet)
                }
                success.value = Event(Unit)
            } catch (ex: Throwable) {
                ErrorLogger.error(ex)
                error.value = Event(ex)
            } finally {
                isLoading.value = false
            }
        }
    }

    fun setPushEnabled(isEnabled: Boolean) {
        pushSettingsRepository.setEnabled(isEnabled)
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels the shared job, then releases the profile subscription so neither outlives the
        // view model.
        coroutineContext.cancel()
        userSubscription.unsubscribe()

    }

}
