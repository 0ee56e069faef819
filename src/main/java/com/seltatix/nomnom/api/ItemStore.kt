/*
 * Declares a store that lists Session items and removes one; only removal declares exceptions.
 */
package com.seltatix.nomnom.api

import com.seltatix.NomNomCoreSDK.Errors.NomNomException
import com.seltatix.nomnom.model.Session
import java.io.IOException
import org.json.JSONException

interface ItemStore {

    val items : List<Session>

    @Throws(NomNomException::class, IOException::class, JSONException::class)
    fun removeItem(item : Session);
}
