/*
 * Checks a signed-in user's recent and favourite stores on the pickup store selection against the
 * local server. The test first builds an order history: it signs up, waits for a user token, fills
 * a basket at store 101 and submits an order, so the selection screen lists that store in its
 * first row. It then toggles the favourite from the row's icon and again from the details screen's
 * menu. After each toggle it reads the server's favourite list through favourites(). setUp clears
 * the shared token so that no earlier test's user carries over.
 */
package com.seltatix.apps.stock.views.store;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.seltatix.NomNomCoreSDK.Models.BasketTimeWanted;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.enums.DataSource;
import com.seltatix.NomNomCoreSDK.manager.BasketManager;
import com.seltatix.NomNomCoreSDK.manager.MenuManager;
import com.seltatix.NomNomCoreSDK.manager.RepositoryRegistry;
import com.seltatix.NomNomCoreSDK.manager.StoreManager;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.views.AppScreens;
import com.seltatix.apps.stock.views.home.order.BostonSelectStoreActivity;
import com.seltatix.apps.stock.views.store.detail.StoreDetailWrapperActivity;
import com.seltatix.nomnom.model2.ServiceType;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.seltatix.apps.stock.views.AppScreens.await;
import static com.seltatix.apps.stock.views.AppScreens.find;
import static com.seltatix.apps.stock.views.AppScreens.idle;
import static com.seltatix.apps.stock.views.AppScreens.layOut;
import static com.seltatix.apps.stock.views.AppScreens.withText;
import static org.robolectric.Shadows.shadowOf;

/**
 * A signed-in user's stores on the store selection, against the local server: the store of an
 * earlier order listed as recent, marked favourite from its row and no longer from its details.
 * (Its own class: signed up after guest tests in one JVM, the app did not link the Olo account.)
 */
@RunWith(RobolectricTestRunner.class)
public class FavouriteStoreJobsTest {

    @Rule
    public final AppScreens.ServerRule server = new AppScreens.ServerRule();

    @Before
    public void setUp() {
        // RepositoryRegistry is a singleton shared by every test in the JVM, so clearing the token
        // here starts the test signed out.
        RepositoryRegistry.getInstance().setToken(null);
    }

    @Test
    public void aRecentStoreIsMarkedFavouriteFromItsRowAndNoLongerFromItsDetails() throws Exception {
        AppScreens.signUp("kim@example.com", "Kim", "Lee");
        // Waits until the sign-up has stored a user token, so the basket and the order below come
        // after the sign-in.
        await(() -> RepositoryRegistry.getInstance().getUserToken(null) != null);
        Store downtown = StoreManager.getInstance().getStoreById(101, DataSource.OriginalData);
        BasketManager.getInstance().loadStore(downtown);    // an earlier order, paid at the store tomorrow at noon
        // The indexes pick the second category and its second product, so the server's menu for
        // store 101 needs at least two of each or get throws.
        BasketManager.getInstance().addProduct(MenuManager.getInstance().getCategories(downtown).get(1).getProducts().get(1), 1, new ArrayList<>(), "", "");
        DateTime tomorrow = new DateTime().plusDays(1);
        // Tomorrow at 12:00 is computed from the current clock, so the wanted time is in the
        // future whenever the test runs.
        BasketManager.getInstance().setTimeWanted(new BasketTimeWanted(false, tomorrow.getYear(), tomorrow.getMonthOfYear(), tomorrow.getDayOfMonth(), 12, 0));
        // Submitting this order is what puts store 101 in the user's recent stores on the
        // selection screen.
        BasketManager.getInstance().submitOrder(null);

        BostonSelectStoreActivity select = Robolectric.buildActivity(BostonSelectStoreActivity.class,
                BostonSelectStoreActivity.createIntent(RuntimeEnvironment.getApplication(), ServiceType.PICKUP)).setup().get();
        // idle runs the pending main-looper work so the search fragment and its view exist before
        // find looks them up.
        idle();
        RecyclerView list = find(select.getSupportFragmentManager(), BostonStoreSearchFragment.class).requireView().findViewById(R.id.recyclerView);
        // layOut gives the list bound children, and row 0 is then expected to be this recent
        // store.
        await(() -> withText(layOut(list), "Boston Market - Downtown") != null);    // RECENT
        ((RecyclerView) layOut(list)).getChildAt(0).findViewById(R.id.favoriteImageView).performClick();
        // favourites() asks the server, so the wait ends only once the row click has reached it
        // and the list is exactly [101].
        await(() -> favourites().equals(List.of(101L)));

        ((RecyclerView) layOut(list)).getChildAt(0).findViewById(R.id.infoImageView).performClick();
        // Robolectric records the details start instead of launching it, so the test builds
        // StoreDetailWrapperActivity itself from the recorded intent.
        Intent asked = shadowOf(select).getNextStartedActivityForResult().intent;
        StoreDetailWrapperActivity details = Robolectric.buildActivity(StoreDetailWrapperActivity.class, asked).setup().get();
        idle();
        // The store is already a favourite here, so addFavorite acts as a toggle that removes it,
        // and the wait below checks for an empty list.
        shadowOf(details).clickMenuItem(R.id.addFavorite);
        await(() -> favourites().isEmpty());
    }

    /** The user's favourite stores on the server. */
    private static List<Long> favourites() {
        // Each store that OriginalData returns is counted as a favourite; the ids are collected as
        // Long so they compare equal to List.of(101L).
        List<Long> ids = new ArrayList<>();
        try {
            for (Store store : StoreManager.getInstance().getStores(DataSource.OriginalData)) ids.add(store.getStoreId());
        } catch (Exception e) {
            // A failed read becomes an unchecked AssertionError that carries the cause, so callers
            // need not declare the exception.
            throw new AssertionError(e);
        }
        return ids;
    }
}
