package com.seltatix.NomNomCoreSDK.formatting;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

//  Helpers for running a task on a background thread and reporting the result
//  on the main thread through an optional callback
@SuppressWarnings({"UnusedDeclaration", "WeakerAccess"})
public class ConnectivityMonitor {
    //  Standard no parameter type void return error throwing function
    public interface ThrowingRunnable {
        void run() throws Exception;
    }

    //  Standard function signature for returning a possible exception as result
    public interface ConnectivityCallback {
        void run(Throwable t);
    }

    //  Run a runnable some time in the future
    @SuppressWarnings("Convert2Lambda")
    public static Subscription runDelayed(final ConnectivityMonitor.ThrowingRunnable runnable, final ConnectivityMonitor.ConnectivityCallback callback, final long delaySeconds) {
        // The work runs on a new thread after the delay. The callback runs on the main thread with
        // null on success or the thrown exception on failure. With a null runnable nothing
        // completes, so the callback is never called. Unsubscribing the returned Subscription
        // drops a pending run or callback.
        return Observable.create(new Observable.OnSubscribe<Exception>() {
            @Override
            public void call(Subscriber<? super Exception> newSubscriber) {
                if (runnable != null) {
                    try {
                        runnable.run();
                        newSubscriber.onCompleted();
                    } catch (Exception e) {
                        //  Log error and pass to call back
                        Timber.e(e);
                        newSubscriber.onError(e);
                    }
                }
            }
        })
                .delaySubscription(delaySeconds > 0 ? Observable.timer(delaySeconds, TimeUnit.SECONDS) : Observable.just(0L))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Exception>() {
                    @Override
                    public void onCompleted() {
                        if (callback != null) {
                            callback.run(null);
                        }
                    }

                    // Never called, since the source emits no items, only completion or an error.
                    @Override
                    public void onNext(Exception e) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.run(e);
                        }
                    }
                });

    }

    //  Run a runnable now and get a call back at end (Observable runner)
    public static Subscription runWithCallback(final ConnectivityMonitor.ThrowingRunnable runnable, final ConnectivityMonitor.ConnectivityCallback callback) {
        return runDelayed(runnable, callback, 0);
    }

    //  Run a runnable in the background
    public static Subscription runInBackground(final ConnectivityMonitor.ThrowingRunnable runnable) {
        return runWithCallback(runnable, null);
    }

    private static Handler mainHandler = null;

    private static Handler getMainHandler() {
        if (mainHandler == null)
            mainHandler = new Handler(Looper.getMainLooper());

        return mainHandler;
    }

    //  Posts the callback onto the main message looper
    public static void runOnMainThread(final ConnectivityMonitor.ConnectivityCallback callback) {
        // The callback must not be null, since it is dereferenced on the main thread.
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.run(null);
            }
        });
        ConnectivityMonitor.runWithCallback(null, callback);
    }

}
