/*
 * Feeds a list of recommended products into RecyclerView rows of fixed width. Each created holder
 * gets the shared listener, and binding only hands the product at that position to the holder.
 */
package com.seltatix.apps.stock.views.order.recommendations

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltatix.apps.stock.NomNomApplication
import com.seltatix.apps.stock.databinding.RowBasketRecommendationBinding
import com.seltatix.nomnom.android.common.utils.ActivityHelper
import com.seltatix.nomnom.model.MenuItem2

class RecommendationsAdapter(private val context: Context, private val listener: RecommendationListener) : RecyclerView.Adapter<RecommendationViewHolder>() {

    private val products = mutableListOf<MenuItem2>()
    /**
     * Both values are in dp and are converted together, 11 + 32 = 43 dp.
     */
    private val padding = 8 + 3
    private val spacing = 16 * 2
    private val itemWidthFactor = 1.1


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendationViewHolder {
        val dataBinding: RowBasketRecommendationBinding = RowBasketRecommendationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Width is set once per created holder, so recycled holders keep the width computed when
        // they were first inflated.
        dataBinding.root.layoutParams.width = computeItemWidth()
        return RecommendationViewHolder(context, dataBinding, listener)
    }


    override fun onBindViewHolder(holder: RecommendationViewHolder, position: Int) {
        holder.bind(products[position])
    }

    override fun getItemCount(): Int {
        return products.size
    }

    fun updateProducts(products: List<MenuItem2>) {
        // The adapter keeps its own copy, so later changes to the caller's list do not reach the
        // rows until the next call.
        this.products.clear()
        this.products.addAll(products)
        // Every row is rebound, since no per-item changes are computed.
        notifyDataSetChanged()
    }

    // Screen width minus the horizontal spacing, divided by itemWidthFactor
    private fun computeItemWidth(): Int {
        // For example, on a 1080 px screen where dpToPx(43) gives 113, the width is (1080 - 113) /
        // 1.1 = 879 px, about 91% of the space left.
        return ((ActivityHelper.getScreenSize(NomNomApplication.getInstance()).x - ActivityHelper.dpToPx(spacing + padding)) / itemWidthFactor).toInt()
    }
}
