/*
 * Session data with a key, a Token secret, a label and an expiry that is a date only.
 */
package com.seltatix.nomnom.model

import org.joda.time.LocalDate

interface Session {

    val key: String
    val secret: Token
    val label: String
    val expiry: LocalDate

}
