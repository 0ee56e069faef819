/*
 * Redeems a reward off the main thread and reports the outcome as a one-shot Event in LiveData
 * that the detail dialog observes. redeem calls the loyalty API on the IO dispatcher, then posts
 * success, or failure carrying whatever was thrown. canRedeem compares the reward cost with the
 * current available points.
 */
package com.seltatix.apps.stock.views.home.rewards

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seltatix.apps.stock.NomNomApplication
import com.seltatix.nomnom.android.common.events.ActionResult
import com.seltatix.nomnom.android.common.events.Event
import com.seltatix.nomnom.sdk.sessionm.api.loyalty.Reward
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RewardDetailViewModel : ViewModel() {
    private val redeemResult = MutableLiveData<Event<ActionResult>>()

    fun getRedeemResult(): LiveData<Event<ActionResult>> {
        return redeemResult
    }

    fun redeem(offer: Reward) {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                withContext(Dispatchers.IO) {
                    NomNomApplication.getComponent().loyaltyApi.redeemReward(offer)
                }
                redeemResult.postValue(Event(ActionResult.success()))
            } catch (e: Throwable) {
                redeemResult.postValue(Event(ActionResult.failure(e)))
            }
        }
    }


    /**
     * Equal points count as enough: a cost of 500 with 500 available returns true.
     */
    fun canRedeem(offer: Reward): Boolean {

        val availablePoints =
            NomNomApplication.getComponent().loyaltyApi.getLoyaltyState().availablePoints
        return offer.pointsCost <= availablePoints
    }
}
