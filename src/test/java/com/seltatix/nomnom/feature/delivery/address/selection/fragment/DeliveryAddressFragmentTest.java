/*
 * Drives the delivery address screen with a test presenter that supplies three saved addresses, a
 * signed-in session and a hook that records the chosen address. The list is expected to show two
 * rows, because the presenter's key joins street and zip and two of the addresses share both.
 * Picking a row shows the continue button, continuing hands that address to the hook, and tapping
 * the same row again hides the button. IO scheduling is made immediate so the addresses are loaded
 * before the view is checked.
 */
package com.seltatix.nomnom.feature.delivery.address.selection.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.libraries.places.api.model.Place;
import com.seltatix.nomnom.api.DeliveryAddressStore;
import com.seltatix.nomnom.api.StoreProvider;
import com.seltatix.nomnom.api.TaskQueue;
import com.seltatix.nomnom.model.DeliveryDetails;
import com.seltatix.nomnom.model2.DeliveryAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeliveryAddressFragmentTest {

    /**
     * home and homeAgain share "100 Main St" and "60601", so the key built in getAddressKey is
     * "100 Main St 60601" for both.
     */
    static final DeliveryAddress home = new DeliveryAddress(1, "", "100 Main St", "Chicago", "60601", "", "");
    static final DeliveryAddress homeAgain = new DeliveryAddress(2, "Apt 4", "100 Main St", "Chicago", "60601", "", "");
    static final DeliveryAddress work = new DeliveryAddress(3, "", "1700 Sherman Ave", "Evanston", "60201", "", "");
    /**
     * Static because the presenter is created by the screen and has no reference to the test;
     * setUp clears it since static state outlives each test.
     */
    static final List<DeliveryDetails> chosen = new ArrayList<>();

    /**
     * Host activity the screen runs in; it returns no preselected address.
     */
    public static class Host extends AppCompatActivity implements DeliveryFragmentHost {
        @Override
        public void onPlaceSelected(Place place) {
        }

        @Override
        public DeliveryDetails getSelectedAddress() {
            return null;
        }
    }

    public static class SearchField extends PlacesAutocompleteFragment {
        @Override
        protected Typeface getSearchTypeface() {
            return Typeface.DEFAULT;
        }
    }

    public static class SavedAddressesPresenter extends DeliveryPresenter {
        @Override
        protected DeliveryAddressStore getAddressSource() {
            return new DeliveryAddressStore() {
                @Override
                public List<DeliveryDetails> getAddresses() {
                    return Arrays.asList(home, homeAgain, work);
                }

                @Override
                public void removeAddress(DeliveryDetails address) {
                }
            };
        }

        @Override
        protected TaskQueue getUserSession() {
            // A dynamic proxy answers isLoggedIn with true and any other method with null, so only
            // methods returning objects or void can be called on it; a null for a primitive return
            // type fails on unboxing.
            return (TaskQueue) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{TaskQueue.class},
                    (proxy, method, args) -> method.getName().equals("isLoggedIn") ? true : null);
        }

        @Override
        protected StoreProvider getLocationProvider() {
            return null;
        }

        @Override
        protected String getAddressKey(DeliveryDetails address) {
            return address.getStreetAddress() + " " + address.getZipCode();
        }

        @Override
        protected void onAddressSelected(DeliveryDetails address, Location location) {
            chosen.add(address);
        }
    }

    /**
     * Screen is added through a fragment transaction, and fragments need a public no-argument
     * constructor to be recreated, hence public static nested classes.
     */
    public static class Screen extends AbstractDeliveryAddressFragment {
        @Override
        protected String getPlacesApiKey() {
            return "key";
        }

        @Override
        protected DeliveryPresenter createPresenter() {
            return new SavedAddressesPresenter();
        }

        @Override
        protected PlacesAutocompleteFragment createAutocompleteFragment() {
            return new SearchField();
        }
    }

    @Before
    public void setUp() {
        // Work scheduled on Schedulers.io() runs at once on the calling thread; tearDown resets
        // the hook to the default.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        chosen.clear();
    }

    @After
    public void tearDown() {
        RxJavaHooks.setOnIOScheduler(null);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aSignedInUserPicksOneOfTheSavedAddressesToContinue() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Screen screen = new Screen();
        // commitNow attaches the fragment synchronously, and idling runs what its view setup
        // posted.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        View root = screen.requireView();
        RecyclerView list = root.findViewById(R.id.deliveryAddressesRecyclerView);
        View continueButton = root.findViewById(R.id.continueButton);
        assertEquals(View.VISIBLE, root.findViewById(R.id.deliveryAddressContainer).getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("Chicago, 60601", text(first, R.id.dasft_first_line_tv));
        assertEquals("100 Main St", text(first, R.id.dasf_second_line_tv));
        assertEquals(View.GONE, continueButton.getVisibility());

        // Row 1 holds the work address; selecting it reveals the continue button.
        list.getLayoutManager().findViewByPosition(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, continueButton.getVisibility());
        continueButton.performClick();
        // Exactly one selection is recorded, and it is the address of the tapped row.
        assertEquals(Collections.singletonList(work), chosen);

        // Tapping the selected row again deselects it, which hides continue.
        list.getLayoutManager().findViewByPosition(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, continueButton.getVisibility());
    }
}
