/*
 * Opens the private SharedPreferences file named by PREFS_NAME on first use and caches it in a
 * static field, then offers string and boolean reads and writes. RealmManager.context must be set
 * before the first call.
 */
package com.seltatix.NomNomCoreSDK.formatting;

import android.content.Context;
import android.content.SharedPreferences;

import com.seltatix.NomNomCoreSDK.migrations.RealmManager;

public class PreferenceStore {

    static SharedPreferences prefs;
    static String PREFS_NAME = "UserDefaults";

    public static SharedPreferences getPrefs() {
        if (prefs == null) {
            prefs = RealmManager.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static void putString(String key, String value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(key, value);
        // commit writes synchronously and blocks until the value is stored, unlike putBoolean,
        // whose apply returns before the disk write.
        editor.commit();
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static boolean getBoolean2(String key, boolean defaultValue){
        return getPrefs().getBoolean(key, defaultValue);
    }

    public static String getString2(String key, String defaultValue){
        return getPrefs().getString(key, defaultValue);
    }
}
