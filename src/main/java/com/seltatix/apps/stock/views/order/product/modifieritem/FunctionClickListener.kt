/*
 * Adapts a Kotlin function to View.OnClickListener, passing each clicked view straight to it.
 */
package com.seltatix.apps.stock.views.order.product.modifieritem

import android.view.View

class FunctionClickListener(private val function: (View) -> Unit) : View.OnClickListener {
    override fun onClick(view: View) {
        function(view)
    }
}
