/*
 * Shows one string shared-preference entry as an editable row and saves the typed text unchanged
 * to the preference file. bindItem fills the field and sets the button state by comparing the
 * entry's edited text (originalValue) with its saved value. A watcher then copies every edit into
 * the entry. saveValue stores whatever the field holds, including empty text, with putString and
 * no parsing.
 */
package com.seltatix.apps.stock.views.debugpanel.adapter

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.seltatix.NomNomCoreSDK.migrations.RealmManager
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.views.debugpanel.sharedprefs.SharedPrefsPresenter
import com.seltatix.nomnom.android.common.views.NomNomButton
import com.rengwuxian.materialedittext.MaterialEditText

class StringPrefsViewHolder(itemView: View): androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {

    /**
     * Last attached watcher, removed on rebind so a recycled row stops writing into its former
     * entry.
     */
    private var textWatcher: TextWatcher? = null

    fun bindItem(sharedPrefsList: ArrayList<SharedPrefsPresenter.SharedPrefsEntry>, position: Int, context: Context){
        // Must run before setText, or the old watcher would copy this text into the previous
        // entry.
        textWatcher?.let { itemView.findViewById<MaterialEditText>(R.id.sharedPrefsEdittext).removeTextChangedListener(it) }
        itemView.findViewById<MaterialEditText>(R.id.sharedPrefsEdittext).setText(sharedPrefsList[position].originalValue)
        itemView.findViewById<MaterialEditText>(R.id.sharedPrefsEdittext).hint = sharedPrefsList[position].key
        itemView.findViewById<MaterialEditText>(R.id.sharedPrefsEdittext).setFloatingLabelText(sharedPrefsList[position].key)
        itemView.findViewById<MaterialEditText>(R.id.sharedPrefsEdittext).setFloatingLabelAlwaysShown(true)

        // Matching text means nothing to save, so the button is dimmed and unclickable.
        if (sharedPrefsList[position].originalValue == sharedPrefsList[position].value){
            itemView.findViewById<NomNomButton>(R.id.saveButton).alpha = context.getString( R.string.debug_alpha_mod).toFloat()
            itemView.findViewById<NomNomButton>(R.id.saveButton).isClickable = false
        } else {
            itemView.findViewById<NomNomButton>(R.id.saveButton).alpha = context.getString( R.string.debug_alpha_full).toFloat()
            itemView.findViewById<NomNomButton>(R.id.saveButton).isClickable = true
        }

        // Each change enables saving and stores the text as originalValue, which later binds show
        // in the field.
        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                itemView.findViewById<NomNomButton>(R.id.saveButton).alpha = context.getString( R.string.debug_alpha_full).toFloat()
                itemView.findViewById<NomNomButton>(R.id.saveButton).isClickable = true
                sharedPrefsList[position].originalValue = s.toString()
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        }
        textWatcher = watcher
        // Attached after setText so the bind itself is not treated as an edit.
        itemView.findViewById<MaterialEditText>(R.id.sharedPrefsEdittext).addTextChangedListener(watcher)

        itemView.findViewById<NomNomButton>(R.id.saveButton).setOnClickListener {
            saveValue(itemView.findViewById<MaterialEditText>(R.id.sharedPrefsEdittext).text!!.toString(), sharedPrefsList, position, context)
        }
    }

    private fun saveValue(value: String, sharedPrefsList: ArrayList<SharedPrefsPresenter.SharedPrefsEntry>, position: Int, context: Context) {
        // Marks the text as saved, making originalValue and value equal so a later bind keeps the
        // button disabled.
        sharedPrefsList[position].value = value
        itemView.findViewById<NomNomButton>(R.id.saveButton).alpha = context.getString(R.string.debug_alpha_mod).toFloat()
        itemView.findViewById<NomNomButton>(R.id.saveButton).isClickable = false

        val prefs = RealmManager.context.getSharedPreferences(context.getString(R.string.user_defaults), Context.MODE_PRIVATE)
        val editor = prefs.edit()
        // Overwrites any earlier value under this key with a String, whatever type it held before.
        editor.putString(sharedPrefsList[position].key, sharedPrefsList[position].value)
        editor.apply()
    }
}
