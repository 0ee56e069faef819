/*
 * Declares a store that lists DeliveryDetails and removes a given entry; both reading and removal
 * may throw NomNomException, IOException or JSONException.
 */
package com.seltatix.nomnom.api

import com.seltatix.NomNomCoreSDK.Errors.NomNomException
import com.seltatix.nomnom.model.DeliveryDetails
import java.io.IOException
import org.json.JSONException

/**
 * Abstraction for remove and get a list [DeliveryDetails].
 */
public interface DeliveryAddressStore {
    @get:Throws(NomNomException::class, IOException::class, JSONException::class)
    public val addresses : List<DeliveryDetails>;

    @Throws(NomNomException::class, IOException::class, JSONException::class)
    public fun removeAddress(address: DeliveryDetails)
}
