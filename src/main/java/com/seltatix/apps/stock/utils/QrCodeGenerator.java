/*
 * Renders a string as a square black-and-white QR code bitmap using ZXing. The encoder's module
 * matrix is copied pixel by pixel into an ARGB bitmap, and any failure returns null.
 */
package com.seltatix.apps.stock.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;

public final class QrCodeGenerator {


    public static Bitmap createQrCode(String data, int size) {

        try {
            EnumMap enumMap = new EnumMap<>(EncodeHintType.class);
            // This asks ZXing for a quiet zone of 2 modules around the code instead of its default
            // margin.
            enumMap.put(EncodeHintType.MARGIN, 2);
            BitMatrix bitMatrix = new MultiFormatWriter().encode(data, BarcodeFormat.QR_CODE, size, size, enumMap);
            // The matrix size is read back from the encoder rather than assumed to equal size.
            int w = bitMatrix.getWidth();
            int h = bitMatrix.getHeight();
            int[] pixels = new int[w * h];
            int color = Color.BLACK;


            for (int y = 0; y < h; y++) {
                // Pixels are laid out row by row, so this offset is the index of the row's first
                // pixel, matching the stride passed to setPixels.
                int offset = y * w;
                for (int x = 0; x < w; x++) {
                    pixels[offset + x] = bitMatrix.get(x, y) ? color : Color.WHITE;
                }
            }

            final Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            return bitmap;
        } catch (Exception e) {
            return null;
        }

    }

}
