/*
 * Callback receiving a status code and response text, returning a boolean result.
 */
package com.seltatix.NomNomCoreSDK.interfaces;

import org.json.JSONException;

public abstract class ResponseHandler {

    public abstract boolean handleResponse(int statusCode, String responseString) throws JSONException;

}
