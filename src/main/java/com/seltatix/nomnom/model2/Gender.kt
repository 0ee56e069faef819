/*
 * Enumerates gender values as Flag constants, including UNKNOWN.
 */
package com.seltatix.nomnom.model2

import com.seltatix.nomnom.model.Flag

public enum class Gender :Flag {
    MALE, FEMALE, UNKNOWN
}
