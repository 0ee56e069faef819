/*
 * Creates a singleton on first use that caches typefaces loaded from the assets' fonts folder,
 * keyed by the path inside that folder. Entries are weak references, so a typeface used nowhere
 * else can be collected and is then reloaded on the next request.
 */
package com.seltatix.nomnom.android.common.fonts;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class FontCache {

    static FontCache instance;
    private HashMap<String, WeakReference<Typeface>> typefaces = new HashMap<>();

    private FontCache() {

    }

    public static FontCache getInstance() {
        if (instance == null) {
            instance = new FontCache();
        }
        return instance;
    }

    public Typeface getTypeface(Context context, String fontPath) {
        WeakReference<Typeface> existingWeakRef = typefaces.get(fontPath);
        Typeface typeface = existingWeakRef != null ? existingWeakRef.get() : null;

        if (typeface == null) {
            AssetManager assetManager = context.getAssets();
            // The path is joined to "fonts/" inside the assets, and a missing asset fails in
            // createFromAsset before anything is cached.
            typeface = Typeface.createFromAsset(assetManager, "fonts/" + fontPath);
            typefaces.put(fontPath, new WeakReference<>(typeface));
        }

        return typeface;
    }
}
