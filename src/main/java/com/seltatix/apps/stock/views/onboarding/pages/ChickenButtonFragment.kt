package com.seltatix.apps.stock.views.onboarding.pages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.seltatix.apps.stock.R

/**
 * Onboarding page that introduces the order button of the home screen.
 */
class ChickenButtonFragment : Fragment() {

    /**
     * A static page that only inflates its layout. It is not attached here, because the fragment
     * manager adds the view to the container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.boston_on_boarding_chicken_button_page_layout, container, false)
    }
}
