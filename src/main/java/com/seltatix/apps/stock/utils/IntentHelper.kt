/*
 * Builds an explicit Intent whose target type is bound to Activity subclasses.
 */
package com.seltatix.apps.stock.utils

import android.app.Activity
import android.content.Context
import android.content.Intent

fun <T : Activity> createIntent(context: Context, to: Class<T>): Intent {
    return Intent(context, to)
}
