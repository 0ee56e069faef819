/*
 * Pairs an available balance with a lifetime value, both whole numbers.
 */
package com.seltatix.nomnom.sdk.sessionm.loyalty.models.requests

data class IncentivesState(val availableBalance:Int,val lifeTimeValue: Int)
