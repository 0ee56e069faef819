package com.seltatix.NomNomCoreSDK.formatting;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonProvider {
    /**
     * Public and lazily set. Reassigning it changes the instance every later getGson caller
     * receives.
     */
    public static Gson gson = null;

    //  Lazily created shared Gson instance using the API date format
    public static Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ")
                    .create();
        }
        return gson;
    }
}
