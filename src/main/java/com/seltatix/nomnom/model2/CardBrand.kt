/*
 * Enumerates card brands as Token constants, including an UNKNOWN value.
 */
package com.seltatix.nomnom.model2

import com.seltatix.nomnom.model.Token

enum class CardBrand : Token {
    VISA, MASTER, AMEX, DISCOVER, UNKNOWN
}
