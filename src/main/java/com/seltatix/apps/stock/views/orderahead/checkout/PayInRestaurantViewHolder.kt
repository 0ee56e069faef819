/*
 * Holds the views for one checkout row that shows a label and a check box, and lets the adapter
 * set both in one call.
 */
package com.seltatix.apps.stock.views.orderahead.checkout

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.seltatix.apps.stock.R

class PayInRestaurantViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @BindView(R.id.addCardText)
    lateinit var mAddCardTextView: TextView

    @BindView(R.id.mCheckBox)
    lateinit var mCheckBox: CheckBox

    init {
        // This must run before setButton, because both lateinit fields stay unset until
        // ButterKnife binds them from itemView.
        ButterKnife.bind(this, itemView)
    }

    fun setButton(buttonText: String, isCardSelected: Boolean) {
        mAddCardTextView.setText(buttonText)
        mCheckBox.isChecked = isCardSelected
    }
}
