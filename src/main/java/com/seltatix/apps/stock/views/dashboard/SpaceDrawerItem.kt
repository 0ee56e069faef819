/*
 * Drawer item that adds an empty gap of a fixed pixel height. The height is given at construction
 * and applied to the Space's layout params each time the item is bound.
 */
package com.seltatix.apps.stock.views.dashboard

import android.view.View
import android.widget.Space
import androidx.recyclerview.widget.RecyclerView
import com.seltatix.apps.stock.R

class SpaceDrawerItem(private val heightPx: Int) : com.mikepenz.materialdrawer.model.AbstractDrawerItem<SpaceDrawerItem, SpaceDrawerItem.SpaceViewHolder>() {
    override fun getViewHolder(v: View): SpaceViewHolder = SpaceViewHolderFactory().create(v)

    override fun getType(): Int = R.id.space_drawer_item
    override fun getLayoutRes(): Int = R.layout.space_drawer_item

    override fun bindView(viewHolder: SpaceViewHolder, payloads: List<Any>) {
        // This sets the height on the existing layout params, which must be non-null when the view
        // is bound.
        viewHolder.space.layoutParams.height = heightPx
    }

    /**
     * The holder uses a plain RecyclerView.ViewHolder because the spacer has no click behaviour.
     */
    class SpaceViewHolder internal constructor(view: View) : RecyclerView.ViewHolder(view) {
        val space: Space
        init {
            space = view.findViewById(R.id.space_drawer_item)
        }
    }

    class SpaceViewHolderFactory internal constructor() {

        fun create(v: View): SpaceViewHolder = SpaceViewHolder(v)
    }
}
