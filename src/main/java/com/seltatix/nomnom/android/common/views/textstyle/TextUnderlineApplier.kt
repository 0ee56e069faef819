/*
 * Reads a boolean underline attribute from a view's XML and, when it is true, adds the underline
 * paint flag to the text view.
 */
package com.seltatix.nomnom.android.common.views.textstyle

import android.graphics.Paint
import android.util.AttributeSet
import android.widget.TextView
import com.seltatix.nomnom.android.common.R
import timber.log.Timber

/**
 * helper to underline text
 */
object TextUnderlineApplier {
    /**
     * applies underline attribute [Paint.UNDERLINE_TEXT_FLAG] to textView
     */
    @JvmStatic
    fun applyUnderline(textView: TextView, attrs: AttributeSet) {
        val typedArray = textView.context.theme.obtainStyledAttributes(attrs, R.styleable.commonTextUnderline, 0, 0)
        try {
            // The attribute defaults to false when absent. The flag is OR-ed in, so other paint
            // flags stay set and an existing underline is never removed.
            if (typedArray.getBoolean(R.styleable.commonTextUnderline_textUnderline, false)) {
                textView.paintFlags = textView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            }
        } catch (e: Throwable) {
            // Failures are logged and not rethrown.
            Timber.e(e)
        } finally {
            typedArray.recycle()
        }
    }
}
