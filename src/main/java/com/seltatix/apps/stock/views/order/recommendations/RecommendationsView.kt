/*
 * Shows recommended products as a horizontal, one-card-at-a-time carousel and opens a product
 * screen when one is tapped. The view is its own listener. showProducts stores the activity and
 * pushes the list to both the layout binding and the adapter. Taps do nothing until an activity
 * has been stored.
 */
package com.seltatix.apps.stock.views.order.recommendations

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import com.seltatix.NomNomCoreSDK.Models.Product
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.databinding.RecommendationsBinding
import com.seltatix.apps.stock.utils.PageIndicatorDecoration
import com.seltatix.apps.stock.views.order.product.ProductActivity
import com.seltatix.nomnom.android.common.decorations.EdgeHorizontalSpacingItemDecoration
import com.seltatix.nomnom.android.common.utils.ActivityHelper
import com.seltatix.nomnom.model.MenuItem2

class RecommendationsView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : FrameLayout(context, attrs, defStyleAttr), RecommendationListener {

    private val binding: RecommendationsBinding
    var activity: Activity? = null
    var recommendationsAdapter: RecommendationsAdapter

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        // The adapter exists before inflation so it can be attached as soon as the recycler is
        // available.
        recommendationsAdapter = RecommendationsAdapter(context, this)
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.basket_recommendation_view, this, true)
        val recommendationsRecycler = binding.recommendationsRecycler;
        recommendationsRecycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // Flings stop with one card snapped into place instead of scrolling freely.
        PagerSnapHelper().attachToRecyclerView(recommendationsRecycler)
        recommendationsRecycler.adapter = recommendationsAdapter;
        // 27 dp is passed for both spacing values.
        recommendationsRecycler.addItemDecoration(EdgeHorizontalSpacingItemDecoration(ActivityHelper.dpToPx(27), ActivityHelper.dpToPx(27)))
        recommendationsRecycler.addItemDecoration(PageIndicatorDecoration())
    }


    fun showProducts(activity: Activity, products: ArrayList<MenuItem2>) {
        this.activity = activity
        // The layout receives the same list, which it may use apart from the rows.
        binding.setRecommendations(products)
        recommendationsAdapter.updateProducts(products)
    }

    override fun onProductClick(product: MenuItem2) {
        activity?.let {
            // The back label comes from the stored activity's resources.
            ProductActivity.launcher.start(activity, product as Product, null, it.getString(R.string.view_info_accessibility_back_to_my_basket))
        }
    }
}
