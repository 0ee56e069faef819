package com.seltatix.apps.stock.views.order.checkout.basket

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.seltatix.NomNomCoreSDK.Models.BasketProduct
import com.seltatix.NomNomCoreSDK.Models.Product
import com.seltatix.NomNomCoreSDK.manager.MenuManager
import com.seltatix.NomNomCoreSDK.migrations.FormatUtils
import com.seltatix.apps.stock.NomNomApplication
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.databinding.CheckoutProductBinding
import com.seltatix.apps.stock.utils.getLargeImageUrl
import com.seltatix.nomnom.android.common.setVisible

class CheckoutProductAdapter(private val products: List<BasketProduct>?) :
    RecyclerView.Adapter<CheckoutProductAdapter.ProductViewHolder>() {

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        holder.bindProduct(products!![position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val binding = CheckoutProductBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ProductViewHolder(binding)
    }

    override fun getItemCount(): Int = products?.size ?: 0

    class ProductViewHolder(private val binding: CheckoutProductBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindProduct(basketProduct: BasketProduct) {

            val products = MenuManager.getInstance().productsById
            val product: Product? = products[basketProduct.productId]

            binding.productName.text = product?.name

            val optionsText = basketProduct.commaSeparatedChoicesInstructionName()
            binding.productOptions.text = optionsText
            binding.productOptions.setVisible(!TextUtils.isEmpty(optionsText))

            val productCost = java.lang.String.format(
                NomNomApplication.getApp().getString(R.string.productListInfoCost),
                FormatUtils.formatWithDecimals(basketProduct.totalCost, 2)
            )
            binding.productCost.text = productCost

            val quantity = java.lang.String.format(
                NomNomApplication.getApp().getString(R.string.prod_quantity),
                basketProduct.quantity
            )
            binding.productQuantity.text = quantity

            val imageUrl: String? = product?.getLargeImageUrl()
            if (TextUtils.isEmpty(imageUrl)) {
                binding.productImageView.setImageResource(R.drawable.card_loading)
            } else {
                Picasso.with(NomNomApplication.getApp())
                    .load(imageUrl)
                    .placeholder(R.drawable.product_placeholder)
                    .error(R.drawable.product_placeholder)
                    .into(binding.productImageView)
            }
        }
    }
}
