/*
 * Keeps the signed-in user's loyalty state and reward offers in step with the profile, using the
 * offers API for data and the information storage for observable state. A profile subscription
 * made at construction starts a refresh when a profile is present and clears everything when it is
 * absent. Suspend calls run under the repository's own scope, so clearing can cancel them, and the
 * fetch methods re-check that the coroutine is active before writing results. Rewards are held in
 * a companion-level BehaviorSubject, shared by every instance and replayed to new observers.
 */
package com.seltatix.nomnom.sdk.sessionm.loyalty

import com.seltatix.nomnom.model.data.ProfileRepository
import com.seltatix.nomnom.sdk.sessionm.SessionMException
import com.seltatix.nomnom.sdk.sessionm.SmConfig
import com.seltatix.nomnom.sdk.sessionm.api.loyalty.Activity2
import com.seltatix.nomnom.sdk.sessionm.api.loyalty.LoyaltyRxApi
import com.seltatix.nomnom.sdk.sessionm.api.loyalty.LoyaltyState
import com.seltatix.nomnom.sdk.sessionm.api.loyalty.Reward
import com.seltatix.nomnom.sdk.sessionm.loyalty.models.OfferPurchaseResult
import com.seltatix.nomnom.sdk.sessionm.loyalty.models.offers.RewardStoreOffer
import com.seltatix.nomnom.sdk.sessionm.loyalty.models.offers.UserOffersPayload
import com.seltatix.nomnom.sdk.sessionm.loyalty.models.requests.GetUserOffersRequest
import com.seltatix.nomnom.sdk.sessionm.loyalty.models.requests.PurchaseRewardRequest
import com.seltatix.nomnom.sdk.sessionm.loyalty.models.requests.RewardStoresRequest
import com.seltatix.nomnom.sdk.sessionm.loyalty.models.requests.StoreOffersRequest
import timber.log.Timber
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import rx.Observable
import rx.Subscription
import rx.subjects.BehaviorSubject

internal class LoyaltyRepositoryImpl(
    private val loyaltyApi: OffersApi,
    private val loyaltyInformationStorage: LoyaltyInformationStorage,
    private val smConfig: SmConfig,
    private val userRepository: ProfileRepository,
) : LoyaltyRxApi {
    /**
     * Swallows every exception from launched coroutines, so a failed background refresh is dropped
     * silently instead of crashing the app.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, _ -> }
    /**
     * SupervisorJob keeps one failed child from cancelling the scope, so later refreshes can still
     * launch.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob() + exceptionHandler)

    // Refresh loyalty data when a profile appears, clear it when the profile goes away.
    private val subscription: Subscription = userRepository.getProfile().subscribe {
        if (it.isPresent()) {
            // The refresh runs asynchronously; getLoyaltyState may still return the previous
            // storage value until it finishes.
            scope.launch {
                refreshLoyaltyState()
            }
        } else {
            clearState()
        }
    }

    override fun getLoyaltyState(): LoyaltyState {
        return loyaltyInformationStorage.current()
    }

    private fun clearState() {
        // Cancels background refreshes and any withContext call running on this scope, so a
        // response that arrives after sign-out is not stored.
        scope.coroutineContext.cancelChildren()
        // Emits an empty list so reward observers drop the previous user's offers.
        offersCache.onNext(listOf())
        loyaltyInformationStorage.clear()
    }


    /**
     * A reward that is not a RewardStoreOffer fails the cast with ClassCastException, and a null
     * store or offer id throws on the !! check.
     */
    override suspend fun redeemReward(reward: Reward): OfferPurchaseResult = withContext(scope.coroutineContext) {
        val user = userRepository.getCurrentProfile()
            ?: error("user == null")
        reward as RewardStoreOffer
        val loyaltyOfferPurchaseResponse = loyaltyApi.purchaseOffer(
            smConfig.loyaltyClientId,
            PurchaseRewardRequest(reward.rewardStoreId!!, reward.offerId!!)
        )
        val offerPurchaseData = loyaltyOfferPurchaseResponse.payload ?: error("No payload from offer purchase")
        // Rewards are reloaded and then the loyalty state, both before the result is returned, so
        // observers already see the updated points.
        fetchRewards()
        refreshLoyaltyState()
        return@withContext OfferPurchaseResult(
            offerPurchaseData.pointsSpent,
            offerPurchaseData.pointsRemaining,
            offerPurchaseData.userOffer as Activity2,
        )
    }

    override suspend fun fetchLoyaltyState(): LoyaltyState = withContext(scope.coroutineContext) {
        if (!userRepository.isLoggedIn()) {
            // error() throws IllegalStateException when no user is logged in.
            throw error("user == null")
        }
        refreshLoyaltyState()
    }

    override fun getReward(id: String): Reward? {
        return offersCache.value.firstOrNull { it.rewardId == id }
    }

    override fun getActivity(id: String): Activity2? {
        // Expects the storage to hold a UserOffersPayload; any other type throws
        // ClassCastException.
        val state = loyaltyInformationStorage.current() as UserOffersPayload
        return state.userOffers.firstOrNull { it.activityId == id }
    }

    internal suspend fun refreshLoyaltyState(): LoyaltyState = withContext(scope.coroutineContext) {
        val user = userRepository.getCurrentProfile()
            ?: error("user == null")
        val req = GetUserOffersRequest(smConfig.retailerId, user.userId)
        val response = loyaltyApi.fetchUserOffers(req)
        val data = response.payload
        Timber.d("coroutineContext = $coroutineContext ${coroutineContext.isActive}")
        // Checked after the network call, so data fetched for a user who was cleared mid-request
        // is never written.
        if (coroutineContext.isActive.not()) {
            throw CancellationException()
        }
        loyaltyInformationStorage.put(data)
        // Returns what the storage holds after put, not the raw payload.
        return@withContext loyaltyInformationStorage.current() ?: error("user == null")
    }

    override suspend fun fetchRewards(): List<Reward> = withContext(scope.coroutineContext) {
        val rewardStores = loyaltyApi.fetchRewardStores(RewardStoresRequest(smConfig.retailerId))
        // Only the store whose id equals defaultRewardStoreId is used; a missing payload or no
        // match throws SessionMException.
        val rewardsStore = rewardStores.payload?.rewardStores?.firstOrNull {
            it.id == smConfig.defaultRewardStoreId
        } ?: throw SessionMException()
        val offers = loyaltyApi.fetchRewardStoreOffers(
            StoreOffersRequest(smConfig.retailerId, listOf(rewardsStore.id!!))
        )
        if (coroutineContext.isActive.not()) {
            throw CancellationException()
        }
        // Publishes the new list to every observeRewards subscriber, and the returned value is
        // that same list.
        offersCache.onNext(offers.payload!!.rewardStoreOffers!!)
        return@withContext offersCache.value
    }

    override suspend fun fetchActivities(): List<Activity2> = withContext(scope.coroutineContext) {
        val user = userRepository.getCurrentProfile()
            ?: error("user == null")
        val response = loyaltyApi.fetchUserOffers(
            GetUserOffersRequest(smConfig.retailerId, user.userId),
        )
        val data = response.payload
        if (coroutineContext.isActive.not()) {
            throw CancellationException()
        }
        loyaltyInformationStorage.put(data)
        // Saves the fetched payload as the loyalty state too, so activity and state observers both
        // receive it.
        return@withContext (loyaltyInformationStorage.current() as UserOffersPayload).userOffers
            ?: error("user == null")
    }

    override fun observeLoyaltyState(): Observable<LoyaltyState> {
        // The map is an identity mapping, so observers get the storage's LoyaltyState emissions as
        // they are.
        return loyaltyInformationStorage.observe().map { it }
    }

    override fun observeActivities(): Observable<List<Activity2>> {
        return loyaltyInformationStorage.observe().map { it.userOffers }
    }

    override fun observeRewards(): Observable<List<Reward>> {
        return offersCache
    }

    companion object {
        /**
         * Starts with an empty list, so a new subscriber gets a value at once, even before the
         * first fetch.
         */
        private val offersCache: BehaviorSubject<List<Reward>> = BehaviorSubject.create(listOf())
    }
}
