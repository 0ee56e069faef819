package com.seltatix.olosdk.Exception;

import com.seltatix.NomNomCoreSDK.Errors.NomNomException;

/*
 * An error answered by the Olo API ({"num": code, "message": text})
 * or found by the Olo client itself.
 * */
public class OloException extends NomNomException {
    /**
     * The Olo "num" of an error answer, else the HTTP status; 1 when the client is not set up, 404
     * for an expected item that is absent.
     */
    private final int code;

    public OloException(String message, int code) {
        super(message);
        this.code = code;
    }
}
