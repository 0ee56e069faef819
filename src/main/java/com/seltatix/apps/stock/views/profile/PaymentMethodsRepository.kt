/*
 * Builds the list of payment methods for the payment-methods feature by joining two sources: cards
 * held in the app's item store, and saved Olo billing accounts whose type is not "creditcard".
 * Both sources are fetched concurrently, and the caller blocks until both finish. Only credit-card
 * entries can be deleted, which removes the card from the item store.
 */
package com.seltatix.apps.stock.views.profile

import com.seltatix.NomNomCoreSDK.manager.RepositoryRegistry
import com.seltatix.apps.stock.NomNomApplication
import com.seltatix.nomnom.model.Session
import com.seltatix.nomnom.api.ItemStore
import com.seltatix.nomnom.feature.paymentmethods.CreditCardPaymentMethod
import com.seltatix.nomnom.feature.paymentmethods.PaymentMethod
import com.seltatix.nomnom.feature.paymentmethods.PaymentMethodStore
import com.seltatix.olosdk.api.OloBillingAccountApi
import com.seltatix.olosdk.model.OloBillingAccount
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking

class PaymentMethodsRepository : PaymentMethodStore {
    private val cache: ItemStore = NomNomApplication.getComponent().getItemStore()

    override fun deletePaymentMethod(paymentMethod: PaymentMethod) {
        // Any other item, including a billing-account entry, throws IllegalStateException instead
        // of being removed.
        if (paymentMethod !is PaymentMethodItem.CreditCardItem) {
            throw IllegalStateException("This payment method(" + paymentMethod + ") can not be deleted.");
        }
        cache.removeItem(paymentMethod.creditCard)
    }

    override fun getPaymentMethods(): List<PaymentMethod> {
        // runBlocking keeps the caller waiting until both async jobs finish, and an exception from
        // either one is thrown out of this method.
        return runBlocking(Dispatchers.IO) {
            val creditCards =
                async { cache.items.map { PaymentMethodItem.CreditCardItem(it) } }

            // Saved Olo billing accounts other than credit cards
            val billingAccounts = async {
                val accounts = OloBillingAccountApi.getSavedBillingAccounts(RepositoryRegistry.getInstance().getToken("olo"))
                // The match ignores case, so "CreditCard" and "creditcard" are both dropped and
                // card entries come only from the item store.
                accounts.filter { !it.type.equals("creditcard", true) }.map { PaymentMethodItem.BillingAccountItem(it) }
            }

            // Store cards come first in the result, followed by billing accounts.
            creditCards.await() + billingAccounts.await()
        }
    }

    /**
     * Being sealed, the class lets deletePaymentMethod tell card entries apart from billing
     * accounts by type alone.
     */
    sealed class PaymentMethodItem : PaymentMethod {
        class CreditCardItem(val creditCard: Session) : PaymentMethodItem(), CreditCardPaymentMethod {
            override val expiry get() = creditCard.expiry
            override val label get() = creditCard.label
        }
        class BillingAccountItem(val billingAccount: OloBillingAccount) : PaymentMethodItem()
    }
}
