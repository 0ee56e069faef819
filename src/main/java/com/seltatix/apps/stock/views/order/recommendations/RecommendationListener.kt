/*
 * Callback raised when a recommended product's add button is tapped.
 */
package com.seltatix.apps.stock.views.order.recommendations

import com.seltatix.nomnom.model.MenuItem2

interface RecommendationListener {
    fun onProductClick(product: MenuItem2)
}
