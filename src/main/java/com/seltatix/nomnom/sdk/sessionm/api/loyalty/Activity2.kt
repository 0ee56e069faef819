/*
 * Read-only view of one loyalty activity; only activityId is non-nullable.
 */
package com.seltatix.nomnom.sdk.sessionm.api.loyalty

import java.util.Date

interface Activity2 {
    val activityId: String
    val title: String?
    val description: String?
    val type: String?
    val category: String?
    val date: Date?
}
