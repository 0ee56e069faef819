package com.seltatix.apps.stock.views.home.inbox

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.seltatix.apps.stock.R

class NoItemsViewHolder private constructor(view: View) : BaseInboxViewHolder(view) {

    private val messageView: TextView = view.findViewById(R.id.inbox_no_messages_view_item_message)

    companion object NoItemsCardFactory {
        fun create(parent: ViewGroup): NoItemsViewHolder {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.inbox_noitems_view_item, parent, false)
            return NoItemsViewHolder(view)
        }
    }

    fun bind(noItemsItem: NoItemsItem) {
        // The text depends on the push setting that was captured when the item was built.
        messageView.setText(if(noItemsItem.pushEnabled)R.string.inbox_noitems_card_message_push_on else R.string.inbox_noitems_card_message_push_off)
    }
}
