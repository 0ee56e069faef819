/*
 * Backs a rewards screen by mirroring the profile, loyalty state, activity and reward streams from
 * Rx repositories into LiveData. Each profile emission cancels any running load and starts a new
 * coroutine that fetches state, activities and rewards. Lookups by id wait until a load has
 * finished, whether it succeeded or failed, and are then resolved against the current rewards and
 * activities. The Rx subscriptions and the load job are released in onCleared.
 */
package com.seltatix.apps.stock.views.home.rewards

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seltatix.nomnom.model.Profile
import com.seltatix.nomnom.model.data.Option
import com.seltatix.nomnom.model.data.ProfileRepository
import com.seltatix.nomnom.sdk.sessionm.api.loyalty.Activity2
import com.seltatix.nomnom.sdk.sessionm.api.loyalty.LoyaltyRxApi
import com.seltatix.nomnom.sdk.sessionm.api.loyalty.LoyaltyState
import com.seltatix.nomnom.sdk.sessionm.api.loyalty.Reward
import logging.util.ErrorLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BostonRewardsViewModel(private val userRepository: ProfileRepository, private val loyaltyRepository: LoyaltyRxApi) :
    ViewModel() {
    /**
     * Collects the init subscriptions so onCleared can drop them all in one call.
     */
    private val subscriptions = rx.internal.util.SubscriptionList()
    private val resource: MutableLiveData<Option<Profile>> = MutableLiveData()
    private val state: MutableLiveData<LoyaltyState> = MutableLiveData()
    private val offers: MutableLiveData<List<Reward>> = MutableLiveData()
    private val ownedOffers: MutableLiveData<List<Activity2>> = MutableLiveData()
    private val loading: MutableLiveData<Boolean> = MutableLiveData()
    private val initialized: MutableLiveData<Boolean> = MutableLiveData()
    private val foundById: MutableLiveData<FoundByIdState> = MutableLiveData()

    /**
     * The single in-flight fetchAll coroutine; postResource and reload cancel it before replacing
     * it.
     */
    private var job: Job? = null
    private var ready = false
    /**
     * Holds only the latest early request, so an earlier unresolved id is overwritten.
     */
    private var pendingId: String? = null

    /**
     * Result of findById, delivered through foundById.
     */
    sealed class FoundByIdState {
        object NoOfferState : FoundByIdState()
        object NonSignedUserState : FoundByIdState()
        data class OfferState(val value: Reward) : FoundByIdState()
        data class OwnedOfferState(val value: Activity2) : FoundByIdState()
    }

    init {
        subscriptions.add(userRepository.getProfile().subscribe { postResource(it) })
        // Null emissions are dropped, so these LiveData keep their last non-null value.
        subscriptions.add(loyaltyRepository.observeLoyaltyState().filter { it != null }.subscribe { state.postValue(it) })
        subscriptions.add(loyaltyRepository.observeActivities().filter { it != null }.subscribe { ownedOffers.postValue(it) })
        subscriptions.add(
            loyaltyRepository.observeRewards().filter { it != null }.subscribe {
                offers.postValue(it.sortedBy { reward -> reward.rewardId })
            },
        )
    }

    fun getResource(): LiveData<Option<Profile>> = resource

    fun getState(): LiveData<LoyaltyState> = state

    fun getOffers(): LiveData<List<Reward>> = offers

    fun getOwnedOffers(): LiveData<List<Activity2>> = ownedOffers

    fun getInitialized(): LiveData<Boolean> = initialized

    fun getLoading(): LiveData<Boolean> = loading

    fun getFoundById(): LiveData<FoundByIdState> = foundById

    // Lookups requested before the first load has finished are replayed by markReady().
    fun findById(id: String) {
        if (ready) {
            // setValue needs the main thread, and markReady reaches this line on Main.
            foundById.value = resolveFoundById(id)
        } else {
            pendingId = id
        }
    }

    private fun resolveFoundById(id: String): FoundByIdState {
        // The login check runs first, so signed-out users get NonSignedUserState even when cached
        // offers exist.
        if (!userRepository.isLoggedIn()) return FoundByIdState.NonSignedUserState

        val offer = offers.value?.firstOrNull { it.rewardId == id }
        if (offer != null) return FoundByIdState.OfferState(offer)

        // Activities are matched by title, not rewardId, and rewards are checked first, so a
        // reward match wins.
        val ownedOffer = ownedOffers.value?.firstOrNull { it.title == id }
        if (ownedOffer != null) return FoundByIdState.OwnedOfferState(ownedOffer)

        return FoundByIdState.NoOfferState
    }

    private fun markReady() {
        ready = true
        // Since ready is now true, findById resolves the pending id at once instead of storing it
        // again.
        val pending = this.pendingId
        if (pending != null) {
            findById(pending)
            this.pendingId = null
        }
    }

    private fun postResource(resource: Option<Profile>) {
        // Cancelling the previous load keeps a fetch for an older profile from running alongside
        // the new one.
        this.job?.cancel()

        this.resource.postValue(resource)
        this.job = viewModelScope.launch {
            try {
                fetchAll()
            } catch (error: Throwable) {
                ErrorLogger.log(error)
            }
        }
    }

    fun reload() {
        this.job?.cancel()
        this.job = viewModelScope.launch {
            try {
                fetchAll()
            } catch (error: Throwable) {
                ErrorLogger.log(error)
            }
        }
    }

    private suspend fun fetchAll() {
        if (userRepository.isLoggedIn()) {
            withContext(Dispatchers.IO) {
                try {
                    // postValue is used because this block runs on the IO dispatcher.
                    loading.postValue(true)

                    loyaltyRepository.fetchLoyaltyState()
                    loyaltyRepository.fetchActivities()
                    val rewards = loyaltyRepository.fetchRewards()

                    // Offers are also posted here from the fetch result, sorted the same way as
                    // the observeRewards stream in init.
                    offers.postValue(rewards.sortedBy { it.rewardId })
                } finally {
                    loading.postValue(false)
                    withContext(Dispatchers.Main) { markReady() }
                }
            }
        } else {
            // Signed-out users get empty lists, and markReady runs on viewModelScope's main
            // dispatcher.
            this@BostonRewardsViewModel.offers.postValue(emptyList())
            this@BostonRewardsViewModel.ownedOffers.postValue(emptyList())

            loading.postValue(false)
            markReady()
        }
    }

    override fun onCleared() {
        super.onCleared()

        job?.cancel()
        subscriptions.unsubscribe()
    }
}
