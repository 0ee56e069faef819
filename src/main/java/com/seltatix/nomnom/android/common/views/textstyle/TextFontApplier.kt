/*
 * Reads a font name from a view's XML attributes and sets the matching typeface from a shared font
 * cache on the given text view.
 */
package com.seltatix.nomnom.android.common.views.textstyle

import android.util.AttributeSet
import android.widget.TextView
import com.seltatix.nomnom.android.common.R
import com.seltatix.nomnom.android.common.fonts.FontCache
import timber.log.Timber

/**
 * helper to apply font to text
 */
object TextFontApplier {
    /**
     * applies font from the cache based on [R.styleable.commonTextFontName_fontName] font name.
     */
    @JvmStatic
    fun applyFont(textView: TextView, attrs: AttributeSet) {
        val typedArray = textView.context.theme.obtainStyledAttributes(attrs, R.styleable.commonTextFontName, 0, 0)
        try {
            // A missing font name gives null, so the current typeface is left unchanged.
            typedArray.getString(R.styleable.commonTextFontName_fontName)?.apply {
                textView.typeface = FontCache.getInstance().getTypeface(textView.context, this)
            }
        } catch (e: Throwable) {
            // Any failure, including one from the font cache, is logged and not rethrown, so
            // inflation still completes.
            Timber.e(e)
        } finally {
            // Recycling in finally returns the TypedArray on every path.
            typedArray.recycle()
        }
    }
}
