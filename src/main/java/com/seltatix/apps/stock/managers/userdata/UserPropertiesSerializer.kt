/*
 * Builds the user-properties JSON from a component holder. Each writer looks up its own component
 * type and, if it is present, adds one field. Components without a writer are never read.
 */
package com.seltatix.apps.stock.managers.userdata

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.seltatix.nomnom.a.a.e.userproperty.BooleanFlagUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.NotifyUserProperty
import com.seltatix.nomnom.model.Component
import com.seltatix.nomnom.model.ComponentHolder
import com.seltatix.nomnom.sdk.sessionm.user.UserJsonSerializer
import kotlin.reflect.KClass

object UserPropertiesSerializer : UserJsonSerializer {

    /**
     * Each writer owns a distinct key, so set order affects only the field order, not the content.
     */
    private val writers: Set<PropertyWriter<Component>> = setOf(
        createWriter(NotifyUserProperty::class) { jsonObject, userProperty ->
            jsonObject.addProperty("sms_opt_in", userProperty.value)
        },
        createWriter(BooleanFlagUserProperty::class) { jsonObject, userProperty ->
            jsonObject.addProperty("opt_in_for_marketing_non_catering_emails", userProperty.value)
        },
        createWriter(LoyaltyProperty::class) { jsonObject, userProperty ->
            jsonObject.addProperty("loyalty", userProperty.value)
        }
    )

    override fun serialize(userPropertiesSet: ComponentHolder): JsonElement {

        val jsonObject = JsonObject()

        writers.forEach { writer ->
            val property = userPropertiesSet.getComponent(writer.type)
            // A missing component leaves its key out. For example, a holder with only
            // LoyaltyProperty(true) gives {"loyalty":true}.
            property?.let { writer.write(jsonObject, it) }
        }

        return jsonObject
    }

    // Writers of every property type are kept in one set, so they share the base component type.
    @Suppress("UNCHECKED_CAST")
    fun <T : Component> createWriter(type: KClass<T>, write: (JsonObject, T) -> Unit): PropertyWriter<Component> {
        // The cast is unchecked, so write must only receive a component of the paired type.
        // serialize passes it whatever getComponent returns for writer.type.
        return PropertyWriter(type, write) as PropertyWriter<Component>
    }
}
