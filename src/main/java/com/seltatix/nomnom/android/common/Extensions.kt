/*
 * Kotlin shorthands that forward to ActivityNavigator.
 */
package com.seltatix.nomnom.android.common

import android.app.Activity
import android.os.Bundle
import android.view.View

// Shown, or gone at once (no fade)
fun View.setVisible(visible: Boolean) = ActivityNavigator.animateVisibility(this, visible)

/**
 * Same as setVisible(false).
 */
fun View.hide() = setVisible(false)

/**
 * A getter, so ActivityNavigator is asked again on each read.
 */
val Activity.intentExtras: Bundle
    get() = ActivityNavigator.getIntentExtras(this)

fun Activity.startActivity(activityClass: Class<out Activity>) = ActivityNavigator.startActivity(this, activityClass)
