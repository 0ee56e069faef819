/*
 * Checks ToolbarActivity with two minimal subclasses whose layout is only a Toolbar. BackScreen
 * keeps the defaults: its toolbar becomes the action bar, the navigation description reads Back,
 * the title and subtitle go to the toolbar, and the home item finishes the activity. CloseScreen
 * overrides only isCloseButtonShown, which gives the navigation a close icon whose description can
 * be changed.
 */
package com.seltatix.nomnom.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// These helpers do not need the app's own Application
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ToolbarActivityTest {

    public static class BackScreen extends ToolbarActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout root = new LinearLayout(this);
            Toolbar bar = new Toolbar(this);
            // The toolbar carries R.id.toolbar, the id these tests expect ToolbarActivity to take
            // up as the action bar.
            bar.setId(R.id.toolbar);
            root.addView(bar);
            setContentView(root);
        }
    }

    public static class CloseScreen extends BackScreen {
        @Override
        protected boolean isCloseButtonShown() {
            return true;
        }
    }

    @Test
    public void theLayoutsToolbarBecomesTheActionBarWithABackButtonThatLeaves() {
        BackScreen screen = Robolectric.buildActivity(BackScreen.class).setup().get();

        assertTrue(screen.getSupportActionBar() != null);
        assertEquals("Back", screen.getCloseDescription());
        screen.showTitleWithSubtitle("Menu", "Store 42");
        assertEquals("Menu", screen.toolbar.getTitle().toString());
        assertEquals("Store 42", screen.toolbar.getSubtitle().toString());

        // android.R.id.home is the action bar's home item, and clicking it must finish the screen.
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aCloseScreenShowsTheCloseIconAndItsDescription() {
        CloseScreen screen = Robolectric.buildActivity(CloseScreen.class).setup().get();

        assertNotNull(screen.toolbar.getNavigationIcon());
        assertEquals("Close", screen.toolbar.getNavigationContentDescription().toString());

        // setCloseDescription changes both the value returned by getCloseDescription and the
        // toolbar's navigation description, as the two checks below show.
        screen.setCloseDescription("Close Store 42");
        assertEquals("Close Store 42", screen.getCloseDescription());
        assertEquals("Close Store 42", screen.toolbar.getNavigationContentDescription().toString());
    }
}
