/*
 * Holds user property components and looks each one up by its exact runtime class through a map
 * built once at construction.
 */
package com.seltatix.nomnom.a.a.e.userproperty

import com.seltatix.nomnom.model.Component
import com.seltatix.nomnom.model.ComponentHolder
import kotlin.reflect.KClass

class UserPropertyCollection(private vararg val userProperties:Component): ComponentHolder {
    constructor(userPropertiesList: List<Component>) : this(*userPropertiesList.toTypedArray())

    /**
     * If two components share a class the later one wins the map entry, while components still
     * lists both; a subclass instance is not found under its parent class.
     */
    private val propertiesByType = userProperties.map { it::class to it}.toMap()

    @Suppress("UNCHECKED_CAST")
    override fun <T : Component> getComponent(property: KClass<T>):T? {
        return propertiesByType.get(property) as T?
    }

    override fun <T : Component> hasComponent(property: KClass<T>): Boolean {
        return propertiesByType.containsKey(property)
    }

    override val components: List<Component>
        get() = userProperties.toList()

    override fun toString(): String {
        return javaClass.simpleName + "[" + userProperties.joinToString() + "]"
    }
}
