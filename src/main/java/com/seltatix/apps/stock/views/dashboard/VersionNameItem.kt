/*
 * Material Drawer item that shows the app's version name. The drawer inflates
 * drawer_version_name_item and wraps it in VersionViewHolder. bindView then fills the text from
 * the app's own PackageInfo through the drawer_version_name format string.
 */
package com.seltatix.apps.stock.views.dashboard

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seltatix.apps.stock.R

/**
 * Last drawer entry: the app's version name.
 */
class VersionNameItem(private val context: Context) : com.mikepenz.materialdrawer.model.AbstractDrawerItem<VersionNameItem, VersionNameItem.VersionViewHolder>() {
    override fun getViewHolder(v: View): VersionViewHolder = VersionViewHolder(v)

    /**
     * The text view's id doubles as this item's type, which the drawer uses to tell this item's
     * views apart when recycling.
     */
    override fun getType(): Int = R.id.drawer_version_name_text_view
    override fun getLayoutRes(): Int = R.layout.drawer_version_name_item

    override fun bindView(viewHolder: VersionViewHolder, payloads: List<Any>) {
        // Read on every bind from the app's own package; flags 0 asks for no extra package data.
        val versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        viewHolder.versionName.text = context.getString(R.string.drawer_version_name, versionName)
    }

    class VersionViewHolder internal constructor(view: View) : RecyclerView.ViewHolder(view) {
        val versionName: TextView = view.findViewById(R.id.drawer_version_name_text_view)
    }
}
