package com.seltatix.nomnom.common;

import java.io.IOException;

//  An I/O failure that carries the exception it was raised for
public class ChainedException extends IOException {
    /**
     * Any throwable can be wrapped here so it leaves through an IOException signature.
     */
    public ChainedException(Throwable cause) {
        super(cause);
    }
}
