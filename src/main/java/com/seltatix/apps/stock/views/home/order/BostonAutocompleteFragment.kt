/*
 * Restyles the shared places autocomplete search for this app: the typeface hook supplies the
 * montserrat_regular font, and once the parent has built its view the search input is set to 14sp
 * black text with a 60 percent black hint.
 */
package com.seltatix.apps.stock.views.home.order

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.seltatix.apps.stock.R
import com.seltatix.nomnom.feature.delivery.address.selection.fragment.PlacesAutocompleteFragment

class BostonAutocompleteFragment : PlacesAutocompleteFragment() {
    override fun getSearchTypeface(): Typeface {
            // context!! throws if the fragment is not attached, and the later !! throws if the
            // font resource cannot be loaded, so there is no fallback typeface.
            val searchTypeface: Typeface? = ResourcesCompat.getFont(context!!, R.font.montserrat_regular)
            return searchTypeface!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The parent builds and styles the search input first, so the size and colours below are
        // applied after its settings.
        super.onViewCreated(view, savedInstanceState)

        val te = view.findViewById<EditText>(R.id.places_autocomplete_search_input)
        te.setTextSize(TypedValue.COMPLEX_UNIT_SP,14f);
        te.setTextColor(Color.BLACK);
        te.setHintTextColor(ContextCompat.getColor(context!!, R.color.black_with_opacity_60_percent));

    }

}
