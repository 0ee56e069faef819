/*
 * Custom layout that shows the basket icon with an item-count badge, or a catering link when there
 * is no basket. The binding is created in onFinishInflate, so bindBasket may only be called after
 * the view is inflated. Taps are forwarded to a BasketClickListener.
 */
package com.seltatix.apps.stock.views.order.basket

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.seltatix.NomNomCoreSDK.Models.Basket
import com.seltatix.apps.stock.databinding.BasketIconBinding

class BasketIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : RelativeLayout(
    context, attrs, defStyleAttr
) {
    lateinit var binding: BasketIconBinding

    fun setListener(listener: BasketClickListener) {
        this.setOnClickListener(ListenerClickAdapter(listener))
    }

    fun bindBasket(basket: Basket?) {
        if (basket != null) {
            binding.icon.visibility = VISIBLE
            binding.cateringLink.visibility = GONE
            // The badge appears only for a positive count and shows the count as plain digits.
            if (basket.totalProductsCount > 0) {
                binding.itemCountTextView.setText("" + basket.totalProductsCount)
                binding.itemCountTextView.visibility = VISIBLE
            } else {
                binding.itemCountTextView.visibility = GONE
            }
        } else {
            binding.cateringLink.visibility = VISIBLE
            binding.icon.visibility = GONE
            binding.itemCountTextView.visibility = GONE
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Binds to the view's own already-inflated children, which is why this step waits for
        // inflation to finish.
        binding = BasketIconBinding.bind(this)
    }
}
