/*
 * Order timing choice, and OrderDetailsView checks the matching radio button.
 */
package com.seltatix.apps.stock.views.order.details

enum class OrderTime {
    ASAP,
    LATER
}
