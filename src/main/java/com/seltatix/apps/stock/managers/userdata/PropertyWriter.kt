/*
 * Pairs a component type with a function that writes that component into JSON.
 */
package com.seltatix.apps.stock.managers.userdata

import com.google.gson.JsonObject
import com.seltatix.nomnom.model.Component
import kotlin.reflect.KClass

class PropertyWriter<T : Component>(
    val type: KClass<T>,
    val write: (JsonObject, T) -> Unit)
