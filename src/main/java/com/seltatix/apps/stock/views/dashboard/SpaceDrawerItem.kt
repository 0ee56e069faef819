package com.seltatix.apps.stock.views.dashboard

import android.view.View
import android.widget.Space
import androidx.recyclerview.widget.RecyclerView
import com.seltatix.apps.stock.R

class SpaceDrawerItem(private val heightPx: Int) : com.mikepenz.materialdrawer.d.a_2<SpaceDrawerItem, SpaceDrawerItem.SpaceViewHolder>() {
    override fun j(): SpaceViewHolderFactory = SpaceViewHolderFactory()

    override fun g(): Int = R.id.space_drawer_item
    override fun k(): Int = R.layout.space_drawer_item

    override fun a(viewHolder: SpaceViewHolder) {
        viewHolder.space.layoutParams.height = heightPx
    }

    class SpaceViewHolder internal constructor(view: View) : RecyclerView.ViewHolder(view) {
        val space: Space
        init {
            space = view.findViewById(R.id.space_drawer_item)
        }
    }

    class SpaceViewHolderFactory internal constructor() : com.mikepenz.fastadapter.b.c_2 {

        override fun a(v: View): SpaceViewHolder = SpaceViewHolder(v)
    }
}
