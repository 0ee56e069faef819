/*
 * Empty-inbox item carrying whether push is enabled.
 */
package com.seltatix.apps.stock.views.home.inbox

data class NoItemsItem(val pushEnabled: Boolean) : InboxViewItem()
