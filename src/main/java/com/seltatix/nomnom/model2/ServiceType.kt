/*
 * Enumerates service types, DELIVERY through DRIVE_THRU, as Persistable constants with UNKNOWN.
 */
package com.seltatix.nomnom.model2

import com.seltatix.nomnom.model.Persistable

enum class ServiceType : Persistable {
    DELIVERY, DISPATCH, PICKUP, CURBSIDE, DRIVE_THRU, UNKNOWN
}
