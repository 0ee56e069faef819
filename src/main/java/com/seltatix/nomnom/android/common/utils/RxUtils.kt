package com.seltatix.nomnom.android.common.utils

import rx.Single
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Runs a blocking task off the main thread and hands its result or error back on the main thread.
 */
object RxUtils {

    /**
     * The task runs on the io scheduler, and its exceptions reach onError on the main thread.
     * Unsubscribe the returned subscription when the screen goes away, or the callbacks still run.
     */
    @JvmStatic
    fun <T> executeAsync(task: () -> T, onSuccess: (T) -> Unit, onError: (Throwable) -> Unit): Subscription =
            Single.fromCallable { task() }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ onSuccess(it) }, { onError(it) })
}
