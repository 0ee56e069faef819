/*
 * Inflates the order total layout into this frame and binds a whole OrderTotalData object as its
 * view model.
 */
package com.seltatix.apps.stock.views.order.total

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.databinding.OrderTotalBinding

class OrderTotalView : FrameLayout {
    private val binding: OrderTotalBinding

    /**
     * The two-argument constructor delegates here with style 0, so the init block runs once either
     * way.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.order_total_view,
            this,
            true
        )
    }

    /**
     * Each call replaces the whole view model, and the layout reads its amounts from it.
     */
    fun setData(orderTotalData: OrderTotalData) {
        binding.setViewModel(orderTotalData)
    }
}
