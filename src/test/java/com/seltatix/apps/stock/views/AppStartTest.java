/*
 * Drives the app's first screens in Robolectric with the local server running: the splash screen's
 * routing on a first launch, onboarding's guest path to the home screen, and the home screen's
 * bottom tabs and side drawer. Each test builds an activity through its full setup and acts on it.
 * It then reads the next started activity through AppScreens.nextStarted, which idles the main
 * looper before looking.
 */
package com.seltatix.apps.stock.views;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.seltatix.apps.stock.NomNomApplication;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.views.dashboard.DashboardActivity;
import com.seltatix.apps.stock.views.dashboard.DashboardTab;
import com.seltatix.apps.stock.views.home.rewards.LoyaltyProgramRulesActivity;
import com.seltatix.apps.stock.views.onboarding.OnBoardingActivity;
import com.seltatix.apps.stock.views.splash.SplashActivity;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.seltatix.apps.stock.views.AppScreens.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start as NomNomApplication runs it: splash routing, onboarding, and the home shell. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Starts the local server on the app's API port before each test and stops it after, so
     * screens that call out at launch get answers.
     */
    @Rule
    public final AppScreens.ServerRule server = new AppScreens.ServerRule();

    @Test
    public void firstLaunchGoesToOnboarding() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing is signed in on a first launch, so the splash screen is expected to start
        // onboarding.
        assertEquals(OnBoardingActivity.class.getName(), nextStarted(splash));
    }

    @Test
    public void onboardingContinuesAsGuestToHome() {
        Activity onboarding = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        onboarding.findViewById(R.id.continueAsGuest).performClick();
        assertEquals(DashboardActivity.class.getName(), nextStarted(onboarding));
        // Onboarding is expected to finish itself once it hands off to the home screen.
        assertTrue(onboarding.isFinishing());
    }

    @Test
    public void homeSwitchesTabsAndOpensDrawerLinks() {
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        ViewPager pager = home.findViewById(R.id.viewpager);
        BottomNavigationView tabs = home.findViewById(R.id.bottomNavigation);

        // The bottom navigation's item ids are the tabs' ordinals, so selecting LOCATIONS's
        // ordinal should move the pager to the same index.
        tabs.setSelectedItemId(DashboardTab.LOCATIONS.ordinal());
        assertEquals(DashboardTab.LOCATIONS.ordinal(), pager.getCurrentItem());

        home.openDrawer();
        // Lets the drawer's opening, posted on the main looper, run for a second so its rows exist
        // before the search.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        find(home.getWindow().getDecorView(), home.getString(R.string.drawer_loyalty_program_rules)).performClick();
        assertEquals(LoyaltyProgramRulesActivity.class.getName(), nextStarted(home));
    }

    /** The row of the view tree showing a text (the drawer item's whole row takes the click). */
    private static View find(View view, String text) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                View found = find(child, text);
                if (found != null) {
                    // Hands up the nearest clickable ancestor of the matching text view. When the
                    // match's direct parent is clickable, that parent is returned; from then on
                    // found is no longer a TextView, so the ancestors pass it up unchanged. When
                    // no ancestor is clickable, the text view itself comes back.
                    return found instanceof TextView && view.isClickable() ? view : found;
                }
            }
        } else if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        return null;
    }
}
