/*
 * Singleton item marking the inbox row with log-in and sign-up links.
 */
package com.seltatix.apps.stock.views.home.inbox

object AuthHeaderItem : InboxViewItem()
