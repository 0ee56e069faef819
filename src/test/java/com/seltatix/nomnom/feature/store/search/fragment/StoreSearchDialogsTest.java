/*
 * Drives the two store-search dialogs inside a Robolectric activity and records what each one
 * hands back. Every callback appends to one static list, which setUp clears and each test compares
 * in order. The main looper is idled after each show or click so that pending fragment
 * transactions and dialog callbacks run before the assertions. The permission dialog is found by
 * its tag and its buttons by their text, while the filter dialog is found by its position in the
 * fragment manager.
 */
package com.seltatix.nomnom.feature.store.search.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.seltatix.nomnom.model.Persistable;
import com.seltatix.nomnom.model2.ServiceType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StoreSearchDialogsTest {

    /**
     * Static so the static nested fragment class can write to it. Being static, it outlives each
     * test, which is why setUp clears it before anything else.
     */
    static final List<Object> answers = new ArrayList<>();

    /**
     * Headless fragment passed to the filter dialog as its listener, so every delivery mode the
     * dialog selects lands in answers.
     */
    public static class SearchScreen extends Fragment implements StoreFilterDialogFragment.DeliveryModeListener {
        @Override
        public void onDeliveryModeSelected(Persistable deliveryMode) {
            answers.add(deliveryMode);
        }
    }

    private FragmentManager fragments;
    private SearchScreen screen;

    @Before
    public void setUp() {
        answers.clear();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragments = activity.getSupportFragmentManager();
        screen = new SearchScreen();
        // Added with no container, so it has no view. commitNow attaches it before any dialog is
        // shown against it.
        fragments.beginTransaction().add(screen, "search").commitNow();
    }

    private StorePermissionDialog showPermissionDialog() {
        StorePermissionDialog.show(fragments, new StorePermissionDialog.PermissionDialogListener() {
            @Override
            public void onAllowed() {
                answers.add("allowed");
            }

            @Override
            public void onDenied() {
                answers.add("denied");
            }
        });
        // Idling the main looper runs the pending show transaction, so the lookup by tag below
        // finds the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return (StorePermissionDialog) fragments.findFragmentByTag("StorePermissionDialog");
    }

    /**
     * Looks up views by their text and keeps the first one that is a Button, since other text in
     * the dialog may contain the same words. Fails the test with an AssertionError when no button
     * matches.
     */
    private static View button(Fragment dialog, String label) {
        ArrayList<View> found = new ArrayList<>();
        dialog.requireView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof android.widget.Button) {
                return view;
            }
        }
        throw new AssertionError("no button " + label);
    }

    @Test
    public void thePermissionDialogRelaysTheChoiceAndCloses() {
        StorePermissionDialog dialog = showPermissionDialog();
        button(dialog, "Allow").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("allowed"), answers);
        // After a choice, the dialog must have removed itself from the fragment manager.
        assertEquals(null, fragments.findFragmentByTag("StorePermissionDialog"));

        // A fresh dialog is shown for the second choice, because the first one is already gone.
        button(showPermissionDialog(), "Not now").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("allowed", "denied"), answers);
    }

    @Test
    public void theFilterDialogShowsTheDeliveryFilterAndHandsBackTheNewMode() {
        StoreFilterDialogFragment.show(fragments, screen, ServiceType.DELIVERY);
        shadowOf(Looper.getMainLooper()).idle();
        // Index 1, because the search screen added in setUp sits at index 0.
        StoreFilterDialogFragment dialog = (StoreFilterDialogFragment) fragments.getFragments().get(1);
        CheckBox delivery = dialog.requireView().findViewById(R.id.deliveryOrdersCheckBox);
        assertTrue(delivery.isChecked());

        // The box starts checked for DELIVERY, so this click unchecks it and the listener receives
        // UNKNOWN.
        delivery.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(ServiceType.UNKNOWN), answers);

        StoreFilterDialogFragment.show(fragments, screen, ServiceType.PICKUP);
        shadowOf(Looper.getMainLooper()).idle();
        dialog = (StoreFilterDialogFragment) fragments.getFragments().get(1);
        // Under PICKUP the box starts unchecked, so the click checks it and DELIVERY is appended
        // after the earlier UNKNOWN.
        dialog.requireView().findViewById(R.id.deliveryOrdersCheckBox).performClick();
        assertEquals(List.of(ServiceType.UNKNOWN, ServiceType.DELIVERY), answers);
    }
}
