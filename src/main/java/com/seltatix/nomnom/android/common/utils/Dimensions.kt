package com.seltatix.nomnom.android.common.utils

// Density-independent pixels to pixels of the device's screen
fun Int.toPixels(): Int = ActivityHelper.dpToPx(this)
