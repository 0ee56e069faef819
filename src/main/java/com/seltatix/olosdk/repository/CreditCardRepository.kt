/*
 * Presents a user's credit cards as Session items backed by the Olo user service. Each read of
 * items fetches the billing accounts again with the token registered under olo, and removal
 * deletes the account whose ID is the item's key.
 */
package com.seltatix.olosdk.repository

import com.seltatix.NomNomCoreSDK.Errors.NomNomException
import com.seltatix.NomNomCoreSDK.manager.RepositoryRegistry
import com.seltatix.nomnom.model.Session
import com.seltatix.nomnom.api.ItemStore
import com.seltatix.olosdk.api.OloUserService
import org.json.JSONException
import java.io.IOException

class CreditCardRepository: ItemStore {

    override val items: kotlin.collections.List<Session> get() {
        val accounts = OloUserService.getBillingAccounts(RepositoryRegistry.getInstance().getToken("olo"))
        // Keeps only accounts whose type is exactly creditcard, so other billing types never
        // appear.
        return accounts.filter { it.type == "creditcard" }.map { it -> it.toSession() }
    }

    @Throws(NomNomException::class, IOException::class, JSONException::class)
    override fun removeItem(creditCardToRemove: Session) {
        // The key is converted to a Long to serve as the billing account ID.
        OloUserService.deleteBillingAccount(RepositoryRegistry.getInstance().getToken("olo"),creditCardToRemove.key.toLong())
    }

}
