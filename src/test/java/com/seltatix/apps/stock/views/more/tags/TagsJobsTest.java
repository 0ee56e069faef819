/*
 * Signs up a user before each test, drops the same tag twice from the drop-tag fragment and checks
 * that the view-tags tab shows the summed count. The first drop of count 1 waits for its
 * confirmation message; the second, of count 3, only drains pending work. The list tab is then
 * expected to show 4.
 */
package com.seltatix.apps.stock.views.more.tags;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.views.AppScreens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.seltatix.apps.stock.views.AppScreens.await;
import static com.seltatix.apps.stock.views.AppScreens.type;

/** Tags through the tag count manager the app starts, for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class TagsJobsTest {

    /**
     * Declared as a JUnit rule, so it wraps every test method in this class.
     */
    @Rule
    public final AppScreens.ServerRule server = new AppScreens.ServerRule();

    @Before
    public void setUp() throws Exception {
        // Runs before every test so the tag requests are made for a signed-in user.
        AppScreens.signUp("tia@example.com", "Tia", "Moss");
    }

    @Test
    public void aDroppedTagIsCountedForTheUser() throws Exception {
        TagsActivity tags = Robolectric.buildActivity(TagsActivity.class).setup().get();
        // AppScreens.find looks up the DropTagFragment in the activity's fragment manager; its
        // root view holds the input fields.
        View drop = AppScreens.find(tags.getSupportFragmentManager(), DropTagFragment.class).getView();
        type(drop, R.id.tagName, "lunch");
        type(drop, R.id.ttl, "7");
        type(drop, R.id.count, "1");
        drop.findViewById(R.id.submitButton).performClick();
        // tagDroppedMessage is a format string; filled with 1 it gives the exact text the message
        // view must show.
        String dropped = String.format(tags.getString(R.string.tagDroppedMessage), 1);
        await(() -> dropped.contentEquals(((TextView) drop.findViewById(R.id.sumbitMsg)).getText()));
        type(drop, R.id.count, "3");
        drop.findViewById(R.id.submitButton).performClick();
        AppScreens.idle();

        ((TabLayout) tags.findViewById(R.id.tabLayout)).getTabAt(1).select();   // View Tags: lunch 1 + 3
        View shown = AppScreens.find(tags.getSupportFragmentManager(), ShowUserTagsFragment.class).getView();
        await(() -> AppScreens.withText(AppScreens.layOut(shown), "4") != null);
    }
}
