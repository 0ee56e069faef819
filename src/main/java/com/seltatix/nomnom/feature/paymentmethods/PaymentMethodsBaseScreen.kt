/*
 * Loads and deletes payment methods off the main thread and exposes the list and a loading flag as
 * LiveData. Each request runs its task on the io scheduler and delivers the outcome on the main
 * thread. Its subscription is kept so that onCleared can cancel requests still running.
 */
package com.seltatix.nomnom.feature.paymentmethods

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import timber.log.Timber

/**
 * The payment methods screen's state: the saved methods of the [getStore] and whether they
 * are loading. Selecting a method (the delete button) hands it to the store and loads the
 * list again.
 */
abstract class PaymentMethodsBaseScreen : ViewModel() {

    private val subscriptions = CompositeSubscription()

    private val isLoading = MutableLiveData<Boolean>()

    val loading: LiveData<Boolean>
        get() = isLoading

    private val methods = MutableLiveData<List<PaymentMethod>>()

    val paymentMethods: LiveData<List<PaymentMethod>>
        get() = methods

    abstract fun getStore(): PaymentMethodStore

    fun loadPaymentMethods() {
        load { getStore().getPaymentMethods() }
    }

    fun deletePaymentMethod(paymentMethod: PaymentMethod) {
        load {
            getStore().deletePaymentMethod(paymentMethod)
            // Deleting and reloading run in one task, so the reload follows the delete; if the
            // delete throws, the list keeps its old value.
            getStore().getPaymentMethods()
        }
    }

    private fun load(task: () -> List<PaymentMethod>) {
        isLoading.value = true
        subscriptions.add(Observable.fromCallable(task)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ paymentMethods ->
                isLoading.value = false
                methods.value = paymentMethods
            }, { error ->
                Timber.e(error)
                // On failure the error is logged and loading ends, while the methods keep their
                // last value.
                isLoading.value = false
            }))
    }

    override fun onCleared() {
        subscriptions.clear()
    }
}
