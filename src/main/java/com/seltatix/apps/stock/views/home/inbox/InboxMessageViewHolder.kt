package com.seltatix.apps.stock.views.home.inbox

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.squareup.picasso.Picasso
import com.seltatix.apps.stock.R
import com.seltatix.nomnom.android.common.ActivityNavigator
import java.text.SimpleDateFormat
import java.util.Locale

class InboxMessageViewHolder private constructor(view: View) : BaseInboxViewHolder(view) {

    private val itemContainer: ViewGroup = view.findViewById(R.id.inbox_item_container)
    private val image: ImageView = view.findViewById(R.id.inbox_item_image)
    private val titleView: TextView = view.findViewById(R.id.inbox_item_title)
    private val descriptionView: TextView = view.findViewById(R.id.inbox_item_short_description)
    private val expirationTimeView: TextView = view.findViewById(R.id.inbox_item_expiration_time)
    private val seeMoreButton: View = itemView.findViewById(R.id.inbox_see_more_button)
    private val removeButton: View = itemView.findViewById(R.id.inbox_remove_item_button)

    /**
     * Read once per holder instead of on every bind.
     */
    private val expiresPattern: String = view.context.getString(R.string.inbox_expires_pattern)

    companion object MessageCardFactory {
        // One formatter shared by all holders; SimpleDateFormat is not thread-safe, so format only
        // on the main thread.
        private val expirationDateFormat = SimpleDateFormat("MM/dd/yy", Locale.US)

        fun create(parent: ViewGroup): InboxMessageViewHolder {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.inbox_message_card, parent, false)
            return InboxMessageViewHolder(view)
        }
    }

    fun bind(item: InboxMessageItem, seeMoreItemClick: (InboxMessageItem) -> Unit, removeItemClick: (InboxMessageItem) -> Unit) {
        titleView.text = item.message.title ?: ""
        descriptionView.text = item.message.description ?: ""

        val messageExpiredDate = item.message.expirationTime?.let { expirationDateFormat.format(it) } ?: ""
        // A missing expiration gives empty text, so the pattern is never filled with a blank date.
        expirationTimeView.text = if (messageExpiredDate.isBlank()) "" else String.format(expiresPattern, messageExpiredDate)
        // The view is hidden whenever the message has no expiration time.
        ActivityNavigator.animateVisibility(expirationTimeView,item.message.expirationTime != null)

        Picasso.with(itemView.context)
        .load(item.message.imageUrl)
        .placeholder(R.drawable.inbox_placeholder_image)
        .into(image)

        // Holders are recycled, so listeners are reset on every bind to point at the current item.
        itemContainer.setOnClickListener { seeMoreItemClick(item) }
        seeMoreButton.setOnClickListener { seeMoreItemClick(item) }
        removeButton.setOnClickListener { removeItemClick(item) }
    }
}
