/*
 * Turns a drawable resource into a bitmap-backed map marker icon, optionally enlarged to a
 * requested minimum size.
 */
package com.seltatix.nomnom.android.location.marker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

object MarkerIconFactory {

    @JvmStatic
    @JvmOverloads
    fun createMarkerIcon(context: Context, drawableRes: Int, width: Int = 0, height: Int = 0): BitmapDescriptor? {
        val drawable = ContextCompat.getDrawable(context, drawableRes)
        if (drawable != null) {
            val canvas = Canvas()
            // Each side is the larger of the requested size and the drawable's own size, so a
            // request can only enlarge the icon. Asking for 48x0 with a 32x32 drawable gives a
            // 48x32 bitmap, and the 0 defaults keep the intrinsic size.
            val bitmap = Bitmap.createBitmap(
                Math.max(width, drawable.intrinsicWidth),
                Math.max(height, drawable.intrinsicHeight), Bitmap.Config.ARGB_8888
            )

            canvas.setBitmap(bitmap)
            // Bounds have to be set before the draw.
            drawable.setBounds(0, 0, bitmap.width, bitmap.height)
            drawable.draw(canvas)

            return BitmapDescriptorFactory.fromBitmap(bitmap)
        }
        // Returns null when no drawable is obtained, so callers must handle a missing icon.
        return null
    }
}
