/*
 * Last onboarding page, showing the loyalty layout with a sign-up button. Tapping that button
 * passes the action to whichever OnBoardingHost resolveHost finds for this fragment, so the page
 * itself does no sign-up work.
 */
package com.seltatix.apps.stock.views.onboarding.pages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.resolveHost
import com.seltatix.apps.stock.views.onboarding.OnBoardingHost

class LoyaltyFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.boston_on_boarding_loyalty_page_layout, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The host is looked up at click time, not when the view is created. If resolveHost
        // returns null, the click throws IllegalArgumentException and is not ignored, so this page
        // must sit under a host that implements OnBoardingHost.
        view.findViewById<Button>(R.id.on_boarding_signup_button).setOnClickListener {
            (this.resolveHost(OnBoardingHost::class.java)
                ?: throw IllegalArgumentException("host fragment or activity doesn't implement OnBoardingHost interface")
                    ).run {
                    onSignUpClicked()
                }
        }
    }
}
