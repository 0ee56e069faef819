/*
 * Supplies the onboarding pager with its four pages, one per OnboardingStep constant. Page order
 * and page count both come from the enum, so the adapter needs no other list to stay in step.
 */
package com.seltatix.apps.stock.views.onboarding

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.seltatix.apps.stock.views.onboarding.pages.ChickenButtonFragment
import com.seltatix.apps.stock.views.onboarding.pages.LocationFragment
import com.seltatix.apps.stock.views.onboarding.pages.LoyaltyFragment
import com.seltatix.apps.stock.views.onboarding.pages.WelcomeFragment

class OnboardingPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    // Onboarding pages in display order, each with the factory for its fragment.
    enum class OnboardingStep(val factory: () -> Fragment) {
        WELCOME({ WelcomeFragment() }),
        LOCATION({ LocationFragment() }),
        CHICKEN_BUTTON({ ChickenButtonFragment() }),
        LOYALTY({ LoyaltyFragment() }),
    }

    override fun getItem(position: Int): Fragment {
        // Builds a fresh fragment from the step at this position, e.g. position 2 gives
        // CHICKEN_BUTTON and a new ChickenButtonFragment; a position outside 0..3 throws
        // ArrayIndexOutOfBoundsException.
        return OnboardingStep.values()[position].factory.invoke()
    }

    override fun getCount(): Int {
        // Adding or removing a constant changes the page count with no other edit.
        return OnboardingStep.values().size
    }
}
