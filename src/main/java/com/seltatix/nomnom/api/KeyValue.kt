package com.seltatix.nomnom.api

/**
 * A key value pair.
 */
public interface KeyValue {
    /**
     * Both key and value may be null, as in NullKeyValue.
     */
    public val key : String?
    public val value : String?
}
