/*
 * Loads the user's delivery addresses and deletes them for ManageAddressesView. It keeps the last
 * fetched list in a cache that outlives detach and attach. Requests run through RxUtils.observe,
 * and their subscriptions go to the base presenter via addSubscription. Each view call goes
 * through mView?, so results that arrive while no view is attached are dropped for the view but
 * still update the cache.
 */
package com.seltatix.apps.stock.views.profile.addresses

import com.seltatix.NomNomCoreSDK.manager.RepositoryRegistry
import com.seltatix.apps.stock.utils.RxUtils
import com.seltatix.apps.stock.views.common.BasePresenter
import com.seltatix.apps.stock.views.common.ValueHolder
import com.seltatix.nomnom.model.DeliveryDetails

class ManageAddressesPresenter : BasePresenter<ManageAddressesView>() {

    /**
     * Holds a mutable copy of the last fetched list, so a successful delete can be applied locally
     * without fetching again.
     */
    private val deliveryAddressesCache = ValueHolder<MutableList<DeliveryDetails>>()

    fun loadAddresses() {
        when {
            // A filled cache skips setupList, because the adapter created on the first load is
            // still in place.
            deliveryAddressesCache.hasValue() -> mView?.showAddresses(deliveryAddressesCache.value)
            else -> {
                // A long press starts edit mode and returns true to consume the event. A delete
                // tap shows the blocking dialog before the request starts.
                mView?.setupList({ mView?.startEditMode(); true }, {
                    mView?.showProgress()
                    removeAddress(it)
                })
                fetchAddresses()
            }
        }
    }

    fun onRefresh() {
        mView?.show()
        fetchAddresses()
    }

    /**
     * Both callbacks close the dialog and the refresh spinner, so the same fetch serves the first
     * load and pull-to-refresh.
     */
    private fun fetchAddresses() {
        addSubscription(RxUtils.observe(
            request = LoadAddressesRequest,
            successCallback = {
                deliveryAddressesCache.value = it.toMutableList()
                mView?.showAddresses(it)
                mView?.hideProgress()
                mView?.hide()
            },
            errorCallback = {
                mView?.hideProgress()
                mView?.hide()
                mView?.showError(it)
            }

        ))
    }

    private object LoadAddressesRequest : () -> List<DeliveryDetails> {
        override fun invoke(): List<DeliveryDetails> = fetchFromService()
        private fun fetchFromService(): List<DeliveryDetails> {
            return RepositoryRegistry.getInstance().items

        }
    }

    /**
     * On success the address is removed from the cache by list equality and the shortened list is
     * redrawn. On failure the list stays as it was and an error is shown.
     */
    private fun removeAddress(address: DeliveryDetails) {
        addSubscription(RxUtils.observe( request = DeleteAddressRequest(address),
            successCallback = {
                deliveryAddressesCache.value.remove(address)
                mView?.hideProgress()
                mView?.showAddresses(deliveryAddressesCache.value)
            },
            errorCallback = {
                mView?.hideProgress()
                mView?.showError(it)
            }
            ))
    }
    private class DeleteAddressRequest(private val address: DeliveryDetails): () ->  Unit {
        override fun invoke() {
            deleteFromService()
        }
        private fun deleteFromService() {
            RepositoryRegistry.getInstance().removeItem(address)
        }
    }


}
