/*
 * Makes a FrameLayout show at most one child at a time. A child added through the single-argument
 * addView starts hidden, and selectChild shows the child at the given index while hiding the rest.
 * An index outside 0 until childCount leaves every child hidden.
 */
package com.seltatix.apps.stock.views.common

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.seltatix.nomnom.android.common.hide
import com.seltatix.nomnom.android.common.setVisible

class NomNomViewSwitcher constructor(context: Context, attributeSet: AttributeSet?) :
    FrameLayout(context, attributeSet) {

    /**
     * A child added this way stays hidden until selectChild picks it.
     */
    override fun addView(child: View) {
        child.hide()
        super.addView(child)
    }

    fun selectChild(index: Int) {
        for (i in 0 until childCount) {
            getChildAt(i).setVisible(i == index)
        }
    }
}
