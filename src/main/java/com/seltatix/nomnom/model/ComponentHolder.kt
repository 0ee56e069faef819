/*
 * Holds Component capabilities and lets callers fetch or test one by class.
 */
package com.seltatix.nomnom.model

import kotlin.reflect.KClass

//
//
// Components
//
//
interface ComponentHolder {

    val components: List<Component>

    fun <T : Component> getComponent(type: KClass<T>): T?

    fun <T : Component> hasComponent(type: KClass<T>): Boolean
}
