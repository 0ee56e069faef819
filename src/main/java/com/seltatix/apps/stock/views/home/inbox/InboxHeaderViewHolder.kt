/*
 * Holds the inbox list's header row. The private constructor makes create the only way to build
 * one; it inflates the header layout against the parent without attaching it, because RecyclerView
 * attaches rows itself.
 */
package com.seltatix.apps.stock.views.home.inbox

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.seltatix.apps.stock.R

class InboxHeaderViewHolder private constructor(view: View) : BaseInboxViewHolder(view) {

    companion object {
        fun create(parent: ViewGroup): InboxHeaderViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val view = layoutInflater.inflate(R.layout.inbox_header_view_item, parent, false)
            return InboxHeaderViewHolder(view)
        }
    }

}
