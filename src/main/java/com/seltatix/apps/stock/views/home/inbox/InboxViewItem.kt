package com.seltatix.apps.stock.views.home.inbox

sealed class InboxViewItem {
    // The view type is the position of the concrete subclass among the sealed subclasses
    val typeIndex: Int = InboxViewItem::class.sealedSubclasses.indexOf(this::class)
    companion object {
        // This is the inverse of typeIndex; an index outside the subclass list throws.
        fun getSealedSubclass(typeIndex: Int) = InboxViewItem::class.sealedSubclasses[typeIndex]
    }
}
