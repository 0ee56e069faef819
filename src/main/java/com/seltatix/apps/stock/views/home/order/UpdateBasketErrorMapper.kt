/*
 * Wraps any basket-update failure as a BasketException inside a failed Completable, so it can be
 * passed to onErrorResumeNext as the mapper.
 */
package com.seltatix.apps.stock.views.home.order

import rx.Completable
import rx.functions.Func1

object UpdateBasketErrorMapper : Func1<Throwable, Completable> {
    override fun call(throwable: Throwable): Completable {
        return toBasketError(throwable)
    }

    fun toBasketError(throwable: Throwable): Completable {
        return Completable.error(
            StoreSelectionPresenter.BasketException(
                throwable
            )
        )
    }
}
