/*
 * Rx action that does nothing, for places where a callback is required.
 */
package com.seltatix.apps.stock.views.order.basket

import rx.functions.Action0

object NoOpAction : Action0 {
    override fun call() {
        // No-op
    }
}
