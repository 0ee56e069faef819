/*
 * Rx error action that logs through Timber, tagged with the order time it was built with.
 */
package com.seltatix.apps.stock.views.order.basket

import com.seltatix.apps.stock.views.order.details.OrderTime
import rx.functions.Action1

class LogErrorAction<T>(
    private val orderTime: OrderTime
) : Action1<T> {
    override fun call(throwable: T) {
        // T must be a Throwable or the cast throws.
        logError(throwable as Throwable)
    }

    fun logError(throwable: Throwable) {
        timber.log.Timber.e(throwable, "onSwitchTimeClick($orderTime)")
    }
}
