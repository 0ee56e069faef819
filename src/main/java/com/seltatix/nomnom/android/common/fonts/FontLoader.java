/*
 * Replaces a static Typeface field, named by the caller, with a font from FontCache by reflection,
 * so code reading that field gets the new font. Errors such as an unknown field name are logged
 * and otherwise ignored.
 */
package com.seltatix.nomnom.android.common.fonts;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

public class FontLoader {

    public static void loadFont(Context context,String defaultFontName, String fontPath){
        FontCache fontCache = FontCache.getInstance();
        Typeface newFont = fontCache.getTypeface(context,fontPath);
        setTypefaceField(defaultFontName,newFont);
    }

    protected static void setTypefaceField(String fieldName, Typeface newFont)  {
        try {
            Field field = Typeface.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            // Passes null as the target because the field is static.
            field.set(null, newFont);
        }catch (Exception ex){
            timber.log.Timber.e(ex);
        }
    }
}
