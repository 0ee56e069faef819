/*
 * Feeds the preference entries into a single-section list with no headers. It picks a row layout
 * for each entry from how its string value looks, and inflates the matching holder for that
 * layout. The list it holds is the same list object the presenter returned, not a copy.
 */
package com.seltatix.apps.stock.views.debugpanel.sharedprefs

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.views.debugpanel.adapter.BoolViewHolder
import com.seltatix.apps.stock.views.debugpanel.adapter.NumericPrefsViewHolder
import com.seltatix.apps.stock.views.debugpanel.adapter.StringPrefsViewHolder
import com.seltatix.apps.stock.views.debugpanel.sharedprefs.SharedPrefsPresenter.SharedPrefsEntry
import com.seltatix.nomnom.android.common.ui.adapter.SectionPosition
import com.seltatix.nomnom.android.common.ui.adapter.SectionedAdapter

class SharedPrefsAdapter(private val prefsList: ArrayList<SharedPrefsEntry>, private val context: Context) :
    SectionedAdapter() {
    override fun getSectionCount(): Int {
        return 1
    }

    /**
     * The one section holds every entry.
     */
    override fun getItemCountForSection(section: Int): Int {
        return prefsList.size
    }

    override fun getSectionHeaderType(section: Int): Int {
        return NO_HEADER
    }

    /**
     * Entries whose value is exactly "true" or "false" map to 1, and every other value maps to 0.
     */
    override fun getSectionItemViewType(indexPath: SectionPosition): Int {
        val trueValue = "true"
        val falseValue = "false"
        return if (prefsList[indexPath.relativePosition].value == trueValue || prefsList[indexPath.relativePosition].value == falseValue) {
            1
        } else {
            0
        }
    }

    /**
     * The viewType compared here is one of the layout ids from getItemViewType. Any other value
     * falls through to the string row.
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            R.layout.row_shared_prefs_bool -> {
                val view: View = inflater.inflate(R.layout.row_shared_prefs_bool, parent, false)
                BoolViewHolder(view)
            }
            R.layout.row_shared_prefs_num -> {
                val view: View = inflater.inflate(R.layout.row_shared_prefs_num, parent, false)
                NumericPrefsViewHolder(view)
            }
            else -> {
                val view: View = inflater.inflate(R.layout.row_shared_prefs_string, parent, false)
                StringPrefsViewHolder(view)
            }
        }
    }

    /**
     * Classifies the value held at prefsList[position]. "true" or "false" gets the boolean row. A
     * value such as "42" gets the numeric row. "-5", "3.5" and "TRUE" get the string row, because
     * isDigitsOnly rejects '-' and '.' and the boolean match is case-sensitive.
     */
    override fun getItemViewType(position: Int): Int {
        val trueValue = "true"
        val falseValue = "false"
        return if (prefsList[position].value == trueValue || prefsList[position].value == falseValue) {
            R.layout.row_shared_prefs_bool
        } else if (TextUtils.isDigitsOnly(prefsList[position].value)) {
            R.layout.row_shared_prefs_num
        } else {
            R.layout.row_shared_prefs_string
        }
    }

    /**
     * Dispatches on the holder's class. Each holder gets the whole list, the entry's relative
     * position and the context, not the single entry. The boolean holder is called through bind,
     * and the other two through bindItem.
     */
    override fun bindSectionItem(viewHolder: RecyclerView.ViewHolder, indexPath: SectionPosition) {
        when (viewHolder) {
            is BoolViewHolder -> {
                viewHolder.bind(prefsList, indexPath.relativePosition, context)
            }
            is NumericPrefsViewHolder -> {
                viewHolder.bindItem(prefsList, indexPath.relativePosition, context)
            }
            is StringPrefsViewHolder -> {
                viewHolder.bindItem(prefsList, indexPath.relativePosition, context)
            }
        }
    }

    /**
     * Left empty because getSectionHeaderType reports NO_HEADER for the only section.
     */
    override fun bindSectionHeader(viewHolder: RecyclerView.ViewHolder, section: Int) {
    }
}
