package com.seltatix.apps.stock.utils

import rx.Completable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Runs a blocking action off the main thread and reports its completion or error on the main thread.
 */
object RxUtils {

    @JvmStatic
    fun runAsync(action: () -> Unit, onComplete: () -> Unit, onError: (Throwable) -> Unit): Subscription =
            Completable.fromAction { action() }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ onComplete() }, { onError(it) })
}
