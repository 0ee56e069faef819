/*
 * Fields of a menu entry, where the calorie values are typed as strings, not numbers.
 */
package com.seltatix.nomnom.model

interface MenuItem2 {

    val name: String
    val cost: Double
    val baseCalories: String
    val maxCalories: String
    val imageUrl: String
}
