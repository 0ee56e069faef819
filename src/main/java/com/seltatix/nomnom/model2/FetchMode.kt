package com.seltatix.nomnom.model2

import com.seltatix.nomnom.model.Tag

/**
 * A way to differentiate provider modes.
 */
public enum class FetchMode : Tag {
    /**
     * getStores uses ORIGINAL when no mode is given.
     */
    ORIGINAL, CACHE
}
