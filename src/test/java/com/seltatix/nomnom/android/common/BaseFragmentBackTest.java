/*
 * Tests BaseFragment's back handling with a bare Page hosted in a plain FragmentActivity. Page
 * counts its onBackNavigated calls and gives its view a generated id, so that view can hold child
 * fragments. The test stacks two child transactions and checks that dispatchBackPress pops one and
 * notifies the page. It then checks that once popChildFragments has cleared the stack, the press
 * is no longer consumed.
 */
package com.seltatix.nomnom.android.common;

import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Back presses in a tab page of the home screen: the page's child screens are popped first, and the
 * page is told it is shown again; with no child left the back press is not the page's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseFragmentBackTest {

    public static class Page extends BaseFragment {
        /**
         * Counts onBackNavigated calls, that is, how often the page has been told it is shown
         * again.
         */
        int shownAgain;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FrameLayout layout = new FrameLayout(inflater.getContext());
            // Child transactions need a container id, so the page's own view gets a generated one.
            layout.setId(View.generateViewId());
            return layout;
        }

        @Override
        public void onBackNavigated() {
            shownAgain++;
        }
    }

    @Test
    public void backPopsTheChildScreensBeforeLeavingThePage() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        Page page = new Page();
        // commitNow attaches the page at once, so requireView works on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        int container = page.requireView().getId();
        page.getChildFragmentManager().beginTransaction().add(container, new Page()).addToBackStack(null).commit();
        page.getChildFragmentManager().beginTransaction().replace(container, new Page()).addToBackStack(null).commit();
        // The two commits only queue work, and executePendingTransactions runs them so the back
        // stack holds two entries.
        page.getChildFragmentManager().executePendingTransactions();

        // The press is consumed: one entry is popped, leaving 1, and the page is notified once.
        assertTrue(page.dispatchBackPress());
        assertEquals(1, page.getChildFragmentManager().getBackStackEntryCount());
        assertEquals(1, page.shownAgain);

        page.popChildFragments();
        assertEquals(0, page.getChildFragmentManager().getBackStackEntryCount());
        // With no child entries left, dispatchBackPress returns false, leaving the back press to
        // the activity.
        assertFalse(page.dispatchBackPress());
    }
}
