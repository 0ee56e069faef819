/*
 * Shows a fixed list of past order products in a RecyclerView, one recent_product_view row per
 * product. onCreateViewHolder inflates the row and onBindViewHolder casts the holder to
 * RecentProductViewHolder, so every holder must come from createProductViewHolder. bind fills in
 * the name with quantity and a price-and-options line, and hides the image, check mark and delete
 * controls. viewType is ignored, so all rows share one layout.
 */
package com.seltatix.apps.stock.views.order.recent

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.makeramen.roundedimageview.RoundedImageView
import com.seltatix.NomNomCoreSDK.Models.OrderProduct
import com.seltatix.NomNomCoreSDK.migrations.FormatUtils
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.utils.StringUtils2
import com.seltatix.nomnom.android.common.views.NomNomImageView
import com.seltatix.nomnom.android.common.views.NomNomTextView

class RecentProductsAdapter(private val products: List<OrderProduct>) :
    RecyclerView.Adapter<ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        bindProductViewHolder(holder as RecentProductViewHolder, position)
    }

    /**
     * Bind product view holder with position and product
     */
    fun bindProductViewHolder(
        holder: RecentProductViewHolder,
        position: Int
    ) {
        // Positions outside products throw IndexOutOfBoundsException. getItemCount keeps
        // RecyclerView within range.
        holder.bind(products[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return createProductViewHolder(parent, viewType)
    }

    fun createProductViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecentProductViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.recent_product_view, parent,
            false
        )
        return RecentProductViewHolder(view)
    }

    override fun getItemCount(): Int {
        return products.size
    }

    /**
     * single recent product view holder
     */
    class RecentProductViewHolder(view: View) : ViewHolder(view) {
        /**
         * bind product
         */
        fun bind(orderProduct: OrderProduct) {
            val txtName = itemView.findViewById<NomNomTextView>(R.id.productName)
            txtName.text = orderProduct.nameWithQuantity
            val imgProduct = itemView.findViewById<RoundedImageView>(R.id.productImage)
            // These views are hidden on every bind, so a recycled row never shows them.
            imgProduct.visibility = View.GONE
            val imgSelected = itemView
                .findViewById<ImageView>(R.id.checkView)
            imgSelected.visibility = View.GONE
            val imgDelete = itemView.findViewById<NomNomImageView>(R.id.delete)
            imgDelete.visibility = View.GONE
            val txtDescription = itemView
                .findViewById<NomNomTextView>(R.id.productOptions)
            val optionsWithCost = formatProductOptions(orderProduct)
            txtDescription.text = optionsWithCost
        }

        /**
         * If the comma-separated choices and instructions string is empty, productListInfoCost is
         * filled with the cost alone. Otherwise productListInfoPrice gets the cost and then that
         * string. In both cases totalCost is formatted to two decimals.
         */
        private fun formatProductOptions(product: OrderProduct): String {
            return if (StringUtils2.isEmpty(product.commaSeparatedChoicesAndInstructions())) {
                String.format(
                    itemView.context.getString(R.string.productListInfoCost),
                    FormatUtils.formatWithDecimals(product.totalCost, 2)
                )
            } else {
                String.format(
                    itemView.context.getString(R.string.productListInfoPrice),
                    FormatUtils.formatWithDecimals(product.totalCost, 2),
                    product.commaSeparatedChoicesAndInstructions()
                )
            }
        }
    }
}
