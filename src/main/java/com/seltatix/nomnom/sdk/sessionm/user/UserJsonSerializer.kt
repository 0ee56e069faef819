/*
 * Contract for building a Gson JsonElement tree from a ComponentHolder; each implementation
 * decides the layout.
 */
package com.seltatix.nomnom.sdk.sessionm.user

import com.google.gson.JsonElement
import com.seltatix.nomnom.model.ComponentHolder

internal interface UserJsonSerializer {
    fun serialize(holder: ComponentHolder): JsonElement
}
