/*
 * Shows a list of sealed inbox items. Each item's subclass index is its view type, and that index
 * is mapped back to a subclass to choose the holder. Replacing items redraws the whole list.
 */
package com.seltatix.apps.stock.views.home.inbox

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class InboxAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<InboxViewItem> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * Bind passes these callbacks to the holders, so a row keeps whatever callback was current
     * when it was last bound.
     */
    var onLogInClick: () -> Unit = {}
    var onSignUpClick: () -> Unit = {}
    var onMessageClick: (InboxMessageItem) -> Unit = {}
    var onMessageLongClick: (InboxMessageItem) -> Unit = {}

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].typeIndex

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        createInboxViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because createInboxViewHolder only ever returns BaseInboxViewHolder.
        bindViewHolder(holder as BaseInboxViewHolder, position)
    }

    /**
     * Reverses typeIndex. If NoItemsItem sits at index k among the sealed subclasses,
     * getSealedSubclass(k) gives NoItemsItem::class, which selects NoItemsViewHolder. A subclass
     * with no branch here throws.
     */
    fun createInboxViewHolder(parent: ViewGroup, viewType: Int): BaseInboxViewHolder =
        when (InboxViewItem.getSealedSubclass(viewType)) {
            InboxHeaderItem::class -> InboxHeaderViewHolder.create(parent)
            InboxMessageItem::class -> InboxMessageViewHolder.create(parent)
            AuthHeaderItem::class -> AuthViewHolder.create(parent)
            NoItemsItem::class -> NoItemsViewHolder.create(parent)
            else -> throw IllegalStateException()
        }

    fun bindViewHolder(holder: BaseInboxViewHolder, position: Int) {
        // Header holders get nothing bound. The item casts rely on the view type having matched
        // the item at this position.
        when (holder) {
            is InboxMessageViewHolder -> {
                holder.bind((items[position] as InboxMessageItem), onMessageClick, onMessageLongClick)
            }
            is AuthViewHolder -> {
                holder.bindClickListeners(onLogInClick, onSignUpClick)
            }
            is NoItemsViewHolder -> {
                holder.bind((items[position] as NoItemsItem))
            }
        }
    }
}
