package com.seltatix.nomnom.defaults

import com.seltatix.nomnom.api.KeyValue

/**
 * Key value pair without key and value.
 */
public class NullKeyValue : KeyValue {
    /**
     * Null marks absence, so KeyValue callers must handle null for both fields.
     */
    override val key: String? = null;
    override val value: String? = null;
}
