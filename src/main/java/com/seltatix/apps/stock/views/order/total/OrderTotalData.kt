/*
 * Holds the amounts for OrderTotalView. Rewards defaults to null, while every other amount
 * defaults to zero.
 */
package com.seltatix.apps.stock.views.order.total

data class OrderTotalData(val subtotal: Double = 0.0, val rewards: Double? = null, val tax: Double = 0.0, val total: Double = 0.0, val tip: Double = 0.0, val deliveryFee: Double = 0.0)
