/*
 * List row for one boolean shared-preference entry. bind shows the key, sets the checkbox from the
 * entry's string value and installs a click listener. Each click writes the new state into both
 * the in-memory entry list and the preferences file named by the user_defaults resource, so the
 * two stay in step.
 */
package com.seltatix.apps.stock.views.debugpanel.adapter

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import com.seltatix.NomNomCoreSDK.migrations.RealmManager
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.views.debugpanel.sharedprefs.SharedPrefsPresenter
import com.seltatix.nomnom.android.common.views.NomNomTextView

class BoolViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val trueValue = "true"
    private val falseValue = "false"

    fun bind(sharedPrefsObject: ArrayList<SharedPrefsPresenter.SharedPrefsEntry>, position: Int, context: Context) {
        itemView.findViewById<NomNomTextView>(R.id.sharedPrefsKey).text = sharedPrefsObject[position].key
        // The value is a string, so only an exact match with the constant_true resource checks the
        // box; any other value unchecks it.
        if (sharedPrefsObject[position].value == context.getString(R.string.constant_true)) {
            // set checkbox to true
            itemView.findViewById<AppCompatCheckBox>(R.id.sharedPrefsCheckbox).isChecked = true
        } else {
            itemView.findViewById<AppCompatCheckBox>(R.id.sharedPrefsCheckbox).isChecked = false
        }
        // The listener captures position when bound. Rebinding calls setOnClickListener again,
        // which replaces it with one for the new position.
        itemView.findViewById<AppCompatCheckBox>(R.id.sharedPrefsCheckbox).setOnClickListener {
            val isChecked = (itemView.findViewById<AppCompatCheckBox>(R.id.sharedPrefsCheckbox)).isChecked
            saveSharedPref(isChecked, sharedPrefsObject, position, context)
        }
    }

    private fun saveSharedPref(isChecked: Boolean, sharedPrefsObject: ArrayList<SharedPrefsPresenter.SharedPrefsEntry>, position: Int, context: Context) {
        val editor = RealmManager.context
                .getSharedPreferences(context.getString(R.string.user_defaults), 0).edit()
        if (isChecked) {
            itemView.findViewById<AppCompatCheckBox>(R.id.sharedPrefsCheckbox).isChecked = true
            sharedPrefsObject[position].value = trueValue
            // Stores a real boolean rather than the string: "true".toBoolean() gives true and
            // "false" gives false.
            editor.putBoolean(sharedPrefsObject[position].key, sharedPrefsObject[position].value.toBoolean())
        } else {
            itemView.findViewById<AppCompatCheckBox>(R.id.sharedPrefsCheckbox).isChecked = false
            sharedPrefsObject[position].value = falseValue
            editor.putBoolean(sharedPrefsObject[position].key, sharedPrefsObject[position].value.toBoolean())
        }
        // apply saves in the background; the list entry is already updated, so a rebind shows the
        // new value at once.
        editor.apply()
    }

}
