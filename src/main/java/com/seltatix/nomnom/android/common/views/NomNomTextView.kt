/*
 * On inflation, applies the font and underline attributes from the XML attribute set through the
 * same appliers the button uses. A text view created in code gets neither.
 */
package com.seltatix.nomnom.android.common.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.seltatix.nomnom.android.common.views.textstyle.TextFontApplier
import com.seltatix.nomnom.android.common.views.textstyle.TextUnderlineApplier

/**
 * a wrapper for [androidx.appcompat.widget.AppCompatTextView]. It supports following features:
 * - applying font [R.styleable.commonTextFontName_fontName]
 * - underlining the text [R.styleable.commonTextUnderline_textUnderline]
 */
class NomNomTextView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {
    /**
     * Runs after AppCompatTextView's constructor has applied the default style, so the custom font
     * and underline are applied on top of it.
     */
    init {
        applyAttributes(attrs)
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        // Nothing happens in the editor preview or without an attribute set. Either case leaves
        // the inherited text appearance as it is.
        if (!isInEditMode && attrs != null) {
            TextFontApplier.applyFont(this, attrs)
            TextUnderlineApplier.applyUnderline(this, attrs)
        }
    }
}
