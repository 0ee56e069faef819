/*
 * Reads and deletes a user's delivery addresses through the Olo user service, using the token
 * registered under olo. Each read fetches the addresses again and rebuilds each one through
 * DeliveryAddressModel.Builder. In the rebuilt address, a null text field, or one holding the
 * literal text null, becomes an empty string. Deletion passes the address ID straight to the
 * service.
 */
package com.seltatix.olosdk.repository

import com.seltatix.NomNomCoreSDK.Errors.NomNomException
import com.seltatix.NomNomCoreSDK.manager.RepositoryRegistry
import com.seltatix.nomnom.model.DeliveryDetails as DeliveryAddress
import com.seltatix.nomnom.model2.DeliveryAddress as DeliveryAddressModel
import com.seltatix.nomnom.api.DeliveryAddressStore
import com.seltatix.olosdk.api.OloUserService
import org.json.JSONException
import java.io.IOException

class DeliveryAddressRepository: DeliveryAddressStore {

    @get:Throws(NomNomException::class, IOException::class, JSONException::class)
    override val addresses: kotlin.collections.List<DeliveryAddress> get() {
        // The ID is copied as is; only the six text fields go through the converter.
        return OloUserService.getDeliveryAddresses(RepositoryRegistry.getInstance().getToken("olo")).map { it as DeliveryAddress }.map { it-> DeliveryAddressModel.Builder()
            .withId(it.id)
            .withBuilding(NullToEmptyConverter.convertNullToEmpty(it.building))
            .withStreetAddress(NullToEmptyConverter.convertNullToEmpty(it.streetAddress))
            .withCity(NullToEmptyConverter.convertNullToEmpty(it.city))
            .withZipCode(NullToEmptyConverter.convertNullToEmpty(it.zipCode))
            .withPhoneNumber(NullToEmptyConverter.convertNullToEmpty(it.phoneNumber))
            .withSpecialInstructions(NullToEmptyConverter.convertNullToEmpty(it.specialInstructions))
            .build() }
    }

    @Throws(NomNomException::class, IOException::class, JSONException::class)
    override fun removeAddress(deliveryAddressToRemove: DeliveryAddress) {

        OloUserService.deleteDeliveryAddress(RepositoryRegistry.getInstance().getToken("olo"), deliveryAddressToRemove.id)
    }

    /**
     * Named companion so the builder chain above can call NullToEmptyConverter directly.
     */
    companion object NullToEmptyConverter {

        // Maps the literal text "null" to an empty string
        fun convertNullToEmpty(string: String?): String {
            // Example: null and "null" both give "", while "Main St" comes back unchanged; "NULL"
            // is not matched, since the comparison is case-sensitive.
            return if ("null" == string) "" else string ?: ""
        }

    }
}
