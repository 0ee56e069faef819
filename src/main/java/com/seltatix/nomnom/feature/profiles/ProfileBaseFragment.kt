package com.seltatix.nomnom.feature.profiles

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The profile screen's list: one row per [ProfileItem] of [profileItems], made and filled by
 * the item itself. [refreshItems] asks for the items again and shows them.
 */
abstract class ProfileBaseFragment : Fragment() {

    abstract val profileItems: List<ProfileItem>

    private var items: List<ProfileItem> = emptyList()

    /**
     * The recycler is held only between onCreateView and onDestroyView.
     */
    private var recycler: RecyclerView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val recyclerView = RecyclerView(inflater.context)
        // A fixed id lets the framework save and restore the list's state.
        recyclerView.id = R.id.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        addDividers(recyclerView)
        recycler = recyclerView
        return recyclerView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshItems()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        recycler = null
    }

    open fun addDividers(recycler: RecyclerView) {}

    fun refreshItems() {
        // Without a view, for example before onCreateView or after onDestroyView, this does
        // nothing.
        val recyclerView = recycler ?: return
        // profileItems is read once per refresh. Later changes show only after another
        // refreshItems.
        items = profileItems
        // The context is set before the new adapter makes any row.
        items.forEach { it.setContext(recyclerView.context) }
        // a new adapter, so that no row view made by an earlier item is bound to another one
        recyclerView.adapter = ItemsAdapter()
    }

    private inner class ItemsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        // each row its own view type: the item makes its view
        override fun getItemViewType(position: Int): Int = position

        override fun getItemCount(): Int = items.size

        /**
         * The view type is the position, so items[viewType] is the item whose row is being made.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                object : RecyclerView.ViewHolder(items[viewType].createView(parent)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // This may run again for the same view when the row is rebound.
            items[position].bindView(holder.itemView)
        }
    }
}
