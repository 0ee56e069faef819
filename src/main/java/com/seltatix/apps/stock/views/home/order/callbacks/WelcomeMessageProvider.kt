/*
 * Picks a greeting string resource from the current hour. The hour comes from a Joda DateTime in
 * the default time zone, and the resource is resolved through the injected Context.
 */
package com.seltatix.apps.stock.views.home.order.callbacks

import android.content.Context
import com.seltatix.apps.stock.R
import javax.inject.Inject
import org.joda.time.DateTime

class WelcomeMessageProvider @Inject constructor(
    private val context: Context
) {


    fun getGreeting(): String {
        // hourOfDay runs from 0 to 23, so the branches below cover every hour.
        val hour = DateTime.now().hourOfDay().get()
        return when {
            hour <= 11 -> {
                // Good morning from 0 to 11am
                context.getString(R.string.welcomeMorning)
            }
            // This branch covers hours 12 to 17. For example, 14:30 gets the afternoon greeting,
            // 17:59 still does, and 18:00 falls to evening.
            hour <= 17 -> {
                // Good afternoon
                context.getString(R.string.welcomeAfternoon)
            }
            else -> {
                // Good evening
                context.getString(R.string.welcomeEvening)
            }
        }
    }

    companion object
}
