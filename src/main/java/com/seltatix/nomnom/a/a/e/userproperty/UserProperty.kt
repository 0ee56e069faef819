/*
 * Extension helpers that read a wrapped value from a ComponentHolder by property class, returning
 * null when absent, or pick a component of a class from a list.
 */
package com.seltatix.nomnom.a.a.e.userproperty

import com.seltatix.nomnom.model.Component
import com.seltatix.nomnom.model.ComponentHolder
import kotlin.reflect.KClass

fun <T: BaseUserProperty<V>, V> ComponentHolder.getValue(userPropertyType: KClass<T>):V? {
    return getComponent(userPropertyType)?.value
}

fun <T:BaseUserProperty<V>, V> ComponentHolder.getValue(userPropertyType: Class<T>):V? {
    return getComponent(userPropertyType.kotlin)?.value
}

/**
 * Returns the first match in list order, subclass instances included; null if none.
 */
fun <T:BaseUserProperty<V>, V> List<Component>.findProperty(userPropertyType: Class<T>): T? {
    for(comp in this) {
        if(userPropertyType.isInstance(comp)) {
            return userPropertyType.cast(comp)
        }
    }
    return null
}
