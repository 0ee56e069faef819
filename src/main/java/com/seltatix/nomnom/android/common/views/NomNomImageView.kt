package com.seltatix.nomnom.android.common.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * a wrapper for [androidx.appcompat.widget.AppCompatImageView], the image counterpart of [NomNomTextView].
 */
class NomNomImageView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr)
