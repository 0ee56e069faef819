/*
 * Inbox list item wrapping an InboxMessage that can be put into a Parcel. Its parcel layout is
 * exactly the message's own layout: writing delegates to the message, and reading goes through
 * InboxMessage.CREATOR.
 */
package com.seltatix.apps.stock.views.home.inbox

import android.os.Parcel
import android.os.Parcelable

data class InboxMessageItem(val message: InboxMessage) : InboxViewItem(), Parcelable {
    override fun describeContents(): Int = 0
    /**
     * Passes 0 instead of the given flags. Reading back through InboxMessage.CREATOR only works
     * because nothing else is written.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int): Unit = message.writeToParcel(parcel, 0)
    companion object {
        // Exposes CREATOR as a static Java field, which is where Android looks for a Parcelable's
        // creator.
        @JvmField
        val CREATOR: Parcelable.Creator<InboxMessageItem> = InboxMessageItemCreator()
    }
    class InboxMessageItemCreator : Parcelable.Creator<InboxMessageItem> {
        override fun createFromParcel(parcel: Parcel): InboxMessageItem = createItem(parcel)
        override fun newArray(size: Int): Array<InboxMessageItem?> = createArray(size)

        fun createItem(parcel: Parcel): InboxMessageItem {
            val message = InboxMessage.CREATOR.createFromParcel(parcel)
            return InboxMessageItem(message)
        }
        fun createArray(size: Int): Array<InboxMessageItem?> = arrayOfNulls(size)
    }
}
