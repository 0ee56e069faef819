/*
 * Holds the dashboard's greeting and latest profile as LiveData. The greeting is computed once,
 * when the view model is built, so it does not change with the time of day while this instance
 * lives. Profile updates come from an Rx subscription opened in init and closed in onCleared.
 */
package com.seltatix.apps.stock.views.home.order.callbacks

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.seltatix.nomnom.model.Profile
import com.seltatix.nomnom.model.data.Option
import com.seltatix.nomnom.model.data.ProfileRepository
import rx.Subscription

class OrderDashboardViewModel(
    welcomeMessageRepository: WelcomeMessageProvider,
    userRepository: ProfileRepository
) : ViewModel() {

    private val mutableOrdersLiveData = MutableLiveData<Profile>()
    val ordersLiveData: LiveData<Profile>
        get() = mutableOrdersLiveData


    private val mutableWelcomeMessage = MutableLiveData<String>()
    val welcomeMessage: LiveData<String>
        get() = mutableWelcomeMessage

    private var userSubscription: Subscription? = null

    init {
        mutableWelcomeMessage.value = welcomeMessageRepository.getGreeting()
        // Results are delivered on the Android main thread because LiveData.value may only be set
        // there. The subscription is kept so onCleared can end it.
        userSubscription = userRepository.getProfile().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe { option: Option<out Profile> ->
            mutableOrdersLiveData.value = option.get()
        }
    }

    override fun onCleared() {
        userSubscription?.unsubscribe()
    }
}
