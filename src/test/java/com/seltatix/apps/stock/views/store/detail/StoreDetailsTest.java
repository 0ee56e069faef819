/*
 * Checks the parts behind the store detail screen without launching it, using store data from the
 * local server. hoursShown binds each row of StoreScheduleAdapter by hand and maps each day label
 * to its time text, keeping the adapter's order. StoreDetailPresenter is driven against
 * DetailScreen, which records each view call as a string in order. Each test can then compare the
 * exact sequence of actions. The favourite check expects the user to have no favourites until
 * setStoreFavorite is called.
 */
package com.seltatix.apps.stock.views.store.detail;

import android.app.Application;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.Models.StoreSchedule;
import com.seltatix.NomNomCoreSDK.enums.DataSource;
import com.seltatix.NomNomCoreSDK.manager.StoreManager;
import com.seltatix.apps.stock.R;
import com.seltatix.nomnom.model2.ServiceType;
import com.seltatix.olosdk.OloServerSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A store's details from the local server: the week's hours as the detail screen lists them,
 * the call and directions actions, and marking the store a favourite.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StoreDetailsTest extends OloServerSetup {

    private Store store(long id) throws Exception {
        // OriginalData reads from the server rather than from a cache.
        return StoreManager.getInstance().getStoreById(id, DataSource.OriginalData);
    }

    private Map<String, String> hoursShown(Store store) throws Exception {
        // The pickup schedule is also read with OriginalData, so the adapter sees the server's
        // hours for this store.
        StoreSchedule schedule = StoreManager.getInstance().getStoreSchedule(store, ServiceType.PICKUP, 7, DataSource.OriginalData);
        StoreScheduleAdapter adapter = new StoreScheduleAdapter(RuntimeEnvironment.getApplication(), schedule, store);
        // The FrameLayout serves only as the parent argument to onCreateViewHolder.
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        Map<String, String> rows = new LinkedHashMap<>();
        // Each position gets a new holder, and its texts are read right after binding, before the
        // next row.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            StoreScheduleAdapter.ScheduleViewHolder holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, i);
            // A repeated day label would overwrite the earlier entry, so the size check of 7 also
            // shows the day labels are distinct.
            rows.put(((TextView) holder.itemView.findViewById(R.id.day)).getText().toString(),
                    ((TextView) holder.itemView.findViewById(R.id.storeTime)).getText().toString());
        }
        return rows;
    }

    @Test
    public void hoursCallDirectionsAndFavourite() throws Exception {
        Store lincolnPark = store(102);

        Map<String, String> hours = hoursShown(lincolnPark);
        assertEquals(7, hours.size());
        assertEquals("6:00 AM - 9:00 PM", hours.get("Monday"));
        assertEquals("8:00 AM - 8:00 PM", hours.get("Saturday"));
        // A day without pickup hours is shown as the word Closed rather than a time range.
        assertEquals("Closed", hours.get("Sunday"));

        DetailScreen screen = new DetailScreen(lincolnPark);
        StoreDetailPresenter presenter = new StoreDetailPresenter();
        presenter.attachView(screen);
        // Store 102 has a phone, so updateCallButton shows the button, and the expected list fixes
        // the order: shown, then dial, then directions.
        presenter.updateCallButton();
        presenter.onCallClicked();
        presenter.onDirectionsClicked();
        // The phone and the coordinates come from the server's data for store 102, and the
        // directions carry the store's name.
        assertEquals(List.of("call button shown", "dial (312) 555-0102",
                "directions 41.9262,-87.6412 " + lincolnPark.getName()), screen.calls);

        // An empty OriginalData list here means no favourites yet, so the list after the call
        // holds exactly this store.
        assertTrue(StoreManager.getInstance().getStores(DataSource.OriginalData).isEmpty());
        new com.seltatix.apps.stock.views.store.StoreRepository().setStoreFavorite(lincolnPark, true);
        assertEquals(List.of(lincolnPark), StoreManager.getInstance().getStores(DataSource.OriginalData));
    }

    @Test
    public void aStoreWithoutPhoneHasNoCallButton() throws Exception {
        Store downtown = store(101);
        // Clearing the phone to an empty string is what makes updateCallButton hide the button.
        downtown.setPhone("");
        DetailScreen screen = new DetailScreen(downtown);
        StoreDetailPresenter presenter = new StoreDetailPresenter();
        presenter.attachView(screen);

        presenter.updateCallButton();
        presenter.onCallClicked();

        // The list holds only the hide entry, so onCallClicked dials nothing when there is no
        // phone.
        assertEquals(List.of("call button hidden"), screen.calls);
    }

    static class DetailScreen implements StoreDetailView {
        /**
         * Each view call adds one entry in call order, and the tests compare this whole list.
         */
        final List<String> calls = new ArrayList<>();
        private final Store store;

        DetailScreen(Store store) { this.store = store; }

        @Override public void openDirections(double latitude, double longitude, String storeName) {
            calls.add("directions " + latitude + "," + longitude + " " + storeName);
        }
        @Override public void dialPhone(String phone) { calls.add("dial " + phone); }
        /**
         * hideRefreshing is recorded too, so an unexpected refresh call would appear in the
         * compared list.
         */
        @Override public void hideRefreshing() { calls.add("refreshing hidden"); }
        @Override public void showCallButton() { calls.add("call button shown"); }
        @Override public void hideCallButton() { calls.add("call button hidden"); }
        @Override public Store getStore() { return store; }
    }
}
