package com.seltatix.olosdk.repository

import com.seltatix.NomNomCoreSDK.Errors.NomNomException
import com.seltatix.NomNomCoreSDK.manager.RepositoryRegistry
import com.seltatix.nomnom.core.api.DeliveryAddress
import com.seltatix.nomnom.core.api.model.DeliveryAddressModel
import com.seltatix.nomnom.api.DeliveryAddressStore
import com.seltatix.olosdk.api.OloUserService
import org.json.JSONException
import java.io.IOException

class DeliveryAddressRepository: DeliveryAddressStore {

    @Throws(NomNomException::class, IOException::class, JSONException::class)
    override fun getAddresses(): kotlin.collections.List<DeliveryAddress> {
        return OloUserService.getDeliveryAddresses(RepositoryRegistry.getInstance().get("olo")).map { it as DeliveryAddress }.map { it-> DeliveryAddressModel.Builder()
            .id(it.id)
            .building(NullToEmptyConverter.convertNullToEmpty(it.building))
            .streetAddress(NullToEmptyConverter.convertNullToEmpty(it.streetAddress))
            .city(NullToEmptyConverter.convertNullToEmpty(it.city))
            .zipCode(NullToEmptyConverter.convertNullToEmpty(it.zipCode))
            .phoneNumber(NullToEmptyConverter.convertNullToEmpty(it.phoneNumber))
            .specialInstructions(NullToEmptyConverter.convertNullToEmpty(it.specialInstructions))
            .build() }
    }

    @Throws(NomNomException::class, IOException::class, JSONException::class)
    override fun addAddress(deliveryAddressToRemove: DeliveryAddress) {

        OloUserService.deleteDeliveryAddress(RepositoryRegistry.getInstance().get("olo"), deliveryAddressToRemove.id)
    }

    companion object NullToEmptyConverter {

        // Maps the literal text "null" to an empty string
        fun convertNullToEmpty(string: String): String {
            return if ("null" == string) "" else string
        }

    }
}
