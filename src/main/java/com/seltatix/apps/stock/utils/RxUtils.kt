/*
 * Two wrappers with the same threading. observe runs request and passes its value or its error to
 * the callbacks. runAsync does the same for an action that returns nothing. Both return the
 * Subscription, which the caller can unsubscribe to drop the pending callbacks.
 */
package com.seltatix.apps.stock.utils

import rx.Completable
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Runs the screens' blocking requests on the io scheduler and hands their outcome back on the
 * main thread.
 */
object RxUtils {

    /**
     * fromCallable defers request until subscribe, which happens at once here. An exception thrown
     * by request reaches errorCallback instead of the caller's thread.
     */
    @JvmStatic
    fun <T> observe(request: () -> T, successCallback: (T) -> Unit, errorCallback: (Throwable) -> Unit): Subscription =
            Observable.fromCallable { request() }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ successCallback(it) }, { errorCallback(it) })

    @JvmStatic
    fun runAsync(action: () -> Unit, onComplete: () -> Unit, onError: (Throwable) -> Unit): Subscription =
            Completable.fromAction { action() }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ onComplete() }, { onError(it) })
}
