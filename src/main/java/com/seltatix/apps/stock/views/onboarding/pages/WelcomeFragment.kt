/*
 * First onboarding page. It logs the start of the tutorial and offers to turn on push
 * notifications through the Urban Airship push manager. The button label is set from the push
 * manager's current state when the view is built. It is set again after each tap, so it shows
 * whether notifications are on.
 */
package com.seltatix.apps.stock.views.onboarding.pages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import com.urbanairship.UAirship
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.analytics.AnalyticsLogger

class WelcomeFragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null saved state means the fragment is being recreated, so the tutorial-begin
        // event is logged only on the first creation.
        if (savedInstanceState == null) {
            AnalyticsLogger.getInstance().logTutorialBegin()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.boston_on_boarding_welcome_page_layout, container, false)
        updateNotificationButton(view)
        return view
    }

    fun updateNotificationButton(view: View) {
        val pushManager = UAirship.shared().pushManager
        // Reads the live setting on each call, so the label matches the push manager even if
        // notifications were changed elsewhere.
        if (pushManager.isUserNotificationsEnabled) {
            (view.findViewById<View>(R.id.on_boarding_enable_notifications_button) as Button).setText(R.string.on_boarding_enabled_notifications_button_text)
        } else {
            (view.findViewById<View>(R.id.on_boarding_enable_notifications_button) as Button).setText(R.string.on_boarding_enable_notifications_button_text)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<Button>(R.id.on_boarding_enable_notifications_button).setOnClickListener {
            val pushManager = UAirship.shared().pushManager
            // Enables notifications without asking again; the button stays clickable afterwards,
            // and repeat taps set the same value and refresh the label.
            pushManager.isUserNotificationsEnabled = true
            updateNotificationButton(view)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
