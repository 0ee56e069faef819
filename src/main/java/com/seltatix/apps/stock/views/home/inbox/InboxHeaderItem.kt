/*
 * Singleton item for the inbox header row, which is never bound to data.
 */
package com.seltatix.apps.stock.views.home.inbox

object InboxHeaderItem : InboxViewItem()
