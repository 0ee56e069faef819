/*
 * Gives a new user gift card activity by creating two cards from the first cached design and
 * merging one into the other. It then opens the transaction history screen and waits for its rows.
 * The assertions look for a sign-up entry with 100 points and a merge entry, and confirm that one
 * card remains.
 */
package com.seltatix.apps.stock.views.profile.history;

import android.view.View;

import com.seltatix.NomNomCoreSDK.Models.StoreValueCard;
import com.seltatix.NomNomCoreSDK.Models.StoreValueCardDesign;
import com.seltatix.NomNomCoreSDK.enums.DataSource;
import com.seltatix.NomNomCoreSDK.manager.RepositoryRegistry;
import com.seltatix.NomNomCoreSDK.manager.StoreValueCardManager;
import com.seltatix.apps.stock.views.AppScreens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.seltatix.apps.stock.views.AppScreens.await;
import static com.seltatix.apps.stock.views.AppScreens.withText;
import static com.seltatix.apps.stock.views.AppScreens.layOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The signed-in user's transaction history from the loyalty and gift card managers the app starts, on the app's server. */
@RunWith(RobolectricTestRunner.class)
public class HistoryJobsTest {

    @Rule
    public final AppScreens.ServerRule server = new AppScreens.ServerRule();

    @Before
    public void setUp() throws Exception {
        AppScreens.signUp("kim@example.com", "Kim", "Lowe");
        // Waiting for the token keyed olo makes sure sign-up has finished before any card is
        // created.
        await(() -> RepositoryRegistry.getInstance().getUserToken("olo") != null);
    }

    @Test
    public void historyShowsTheSignUpPointsAndTheGiftCardsUses() throws Exception {
        StoreValueCardManager cards = StoreValueCardManager.getInstance();
        StoreValueCardDesign design = cards.getDesigns(DataSource.CachedData).get(0);
        StoreValueCard kept = cards.createCard(design, "Lunch", "6006491234567890", "1234", DataSource.CachedData);
        // After the merge a single card remains, as the last assertion checks.
        cards.mergeCards(cards.createCard(design, "Spare", "6006490000000001", "0001", DataSource.CachedData), kept);
        TransactionHistoryActivity history = Robolectric.buildActivity(TransactionHistoryActivity.class).setup().get();
        View screen = history.getWindow().getDecorView();
        // The history loads asynchronously; once this row shows, the other rows are checked
        // without further waiting.
        await(() -> withText(layOut(screen), "Joined Rewards") != null);
        assertNotNull(withText(screen, "100"));
        assertNotNull(withText(screen, "Merged in"));
        assertEquals(1, cards.getCards(DataSource.CachedData).size());
    }
}
