/*
 * Drives the rewards catalog and the program description screens under Robolectric against the
 * local server that ServerRule starts for each test. setUp signs a user up before every test, so
 * both screens show that user's rewards data. The catalog test polls with await because the points
 * and the rewards fill in later. The description test asserts right after setup, so its tier texts
 * must already be in the view tree once the activity is created.
 */
package com.seltatix.apps.stock.views.rewards;

import android.widget.TextView;

import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.views.AppScreens;
import com.seltatix.apps.stock.views.rewards.catalog.RewardsCatalogActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.seltatix.apps.stock.views.AppScreens.await;
import static com.seltatix.apps.stock.views.AppScreens.layOut;
import static com.seltatix.apps.stock.views.AppScreens.withText;
import static org.junit.Assert.assertNotNull;

/** The NomNom rewards screens on the loyalty manager the app starts, for a signed-in user of the app's server. */
@RunWith(RobolectricTestRunner.class)
public class RewardsJobsTest {

    @Rule
    public final AppScreens.ServerRule server = new AppScreens.ServerRule();

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so each test starts with a newly signed-up user on the server
        // that the rule started.
        AppScreens.signUp("max@example.com", "Max", "Hill");
    }

    @Test
    public void theCatalogShowsTheUsersPointsAndTheRewards() throws Exception {
        RewardsCatalogActivity catalog = Robolectric.buildActivity(RewardsCatalogActivity.class).setup().get();
        // The expected label comes from the app's own format string with 100 filled in, so the
        // check follows the resource wording rather than a fixed text.
        String points = String.format(catalog.getString(R.string.rewardCatalogPoints), 100);
        // contentEquals compares with the CharSequence that the TextView holds, so styled text
        // needs no conversion to String first.
        await(() -> points.contentEquals(((TextView) catalog.findViewById(R.id.redeemablePoints)).getText()));
        // layOut runs before the search so the RecyclerView has bound rows to look through; await
        // retries until a row reads Free Cornbread.
        await(() -> withText(layOut(catalog.findViewById(R.id.recyclerView)), "Free Cornbread") != null);
    }

    @Test
    public void theProgramDescriptionListsTheTiers() {
        RewardsProgDescriptionActivity program = Robolectric.buildActivity(RewardsProgDescriptionActivity.class).setup().get();
        assertNotNull(withText(program.getWindow().getDecorView(), "Member"));
        // The tier line is formatted through rewardTierReached with "VIP" and 500, the same way
        // the screen formats it.
        assertNotNull(withText(program.getWindow().getDecorView(), program.getString(R.string.rewardTierReached, "VIP", 500)));
    }
}
