/*
 * Builds the rows of a spinner that shows one fixed landing entry followed by the product
 * categories, each row with a title, an SVG icon, an accessibility description and a highlight.
 * getCount reserves row 0 for the landing entry, so getView maps any later row n to categories[n -
 * 1]. setSelectedPosition stores which row is highlighted and redraws the list, and getView
 * compares each row against that stored index.
 */
package com.seltatix.apps.stock.views.order.Menu

import android.content.Context
import android.graphics.drawable.PictureDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.seltatix.NomNomCoreSDK.Models.ProductCategory
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.utils.AppUtils
import com.seltatix.nomnom.android.common.ViewAccessibility
import com.seltatix.nomnom.android.common.svg.SvgLoader
import com.seltatix.nomnom.android.common.svg.SvgRequestListener

class CategorySpinnerAdapter(
    private var context: Context,
    private val categories: List<ProductCategory>
) : BaseAdapter() {

    private var inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * This counts adapter rows, not category indexes: 0 is the landing row, so categories[i] is
     * highlighted when this is i + 1.
     */
    private var selectedPosition = 0

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    // The first row is the menu landing entry, followed by the categories
    override fun getCount(): Int = categories.size + 1

    override fun getItem(position: Int): Any? = Object()

    override fun getItemId(position: Int): Long = 0L


    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        // A fresh row is inflated on every call rather than reusing convertView, so each row
        // starts with no styling left over from another position.
        val view = inflater.inflate(R.layout.spinner_menu_categories, null)
        val tv = view.findViewById<TextView>(R.id.title)
        val leftIcon = view.findViewById<ImageView>(R.id.leftIcon)
        val leftPadding = view.findViewById<View>(R.id.leftColoredPadding)
        val container = view.findViewById<View>(R.id.container)
        val mainContainer = view.findViewById<ConstraintLayout>(R.id.mainContainer)
        // These defaults stay in place for the landing row and for any category without an
        // "icon-inactive" metadata entry.
        var iconUrl: String = context.getString(R.string.svgOurMenuIcon)
        var contentDes: String = context.getString(R.string.category_spinner_expanded)

        if (position == 0) {
            tv.text = context.getString(R.string.menuLandingCategoryName)
        } else if (position <= categories.size) {
            // The row is shifted by one for the landing entry; with three categories, row 3 shows
            // categories[2].
            tv.text = categories[position - 1].name
            val metaData = AppUtils.findMetaData("icon-inactive", categories[position - 1].metaDataList)
            if (metaData != null) {
                iconUrl = metaData.`val`
            }
            contentDes = context.getString(
                R.string.category_spinner_collapsed_for_particular_category,
                categories[position - 1].name
            )
        }
        ViewAccessibility.setContentDescription(mainContainer, contentDes)


        // Both branches set the text state, the padding colour and the container background, so a
        // row's look depends only on whether it matches selectedPosition.
        if (position == selectedPosition) {
            tv.isSelected = true
            leftPadding.setBackgroundColor(ContextCompat.getColor(context, R.color.orangey_red))
            container.setBackgroundResource(R.drawable.spinner_background_menu)
        } else {
            tv.isSelected = false
            leftPadding.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
            container.setBackgroundResource(0)
        }
        // The icon loads asynchronously from iconUrl into leftIcon with automatic disk caching,
        // after the row has already been returned.
        SvgLoader.with(context).asType(PictureDrawable::class.java)
            .applyDefaults()
            .listener(SvgRequestListener())
            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC))
            .load(iconUrl)
            .into(leftIcon)
        return view

    }
}
