package com.seltatix.apps.stock.views.home.inbox

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Shared parent of the inbox card holders, such as message and no-items cards.
 */
open class BaseInboxViewHolder(view: View) : RecyclerView.ViewHolder(view)
