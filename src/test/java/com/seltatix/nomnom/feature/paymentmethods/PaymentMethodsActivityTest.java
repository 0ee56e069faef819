/*
 * Runs the payment methods activity with a screen whose store reads from, and deletes from, a
 * static list of fake cards. The tests check that each card row shows its label and its expiry as
 * month/year, and that delete controls stay hidden until action mode starts. They also check that
 * deleting the first card leaves the other, and that an empty list shows the no-payment message.
 * IO scheduling is made immediate so the store reads finish before the views are checked.
 */
package com.seltatix.nomnom.feature.paymentmethods;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PaymentMethodsActivityTest {

    /**
     * Static so the store built inside the activity can reach it; setUp empties it before each
     * test.
     */
    static final List<PaymentMethod> saved = new ArrayList<>();

    /**
     * Every card expires April 2029, which the rows show as "4/2029".
     */
    static class Card implements CreditCardPaymentMethod {
        private final String label;

        Card(String label) {
            this.label = label;
        }

        @Override
        public LocalDate getExpiry() {
            return new LocalDate(2029, 4, 1);
        }

        @Override
        public String getLabel() {
            return label;
        }
    }

    public static class SavedCardsScreen extends PaymentMethodsBaseScreen {
        @Override
        public PaymentMethodStore getStore() {
            return new PaymentMethodStore() {
                @Override
                public List<PaymentMethod> getPaymentMethods() {
                    // Each read returns a copy, so removing from the backing list never changes a
                    // list the screen already holds.
                    return new ArrayList<>(saved);
                }

                @Override
                public void deletePaymentMethod(PaymentMethod paymentMethod) {
                    // Card does not override equals, so removal matches the very instance the row
                    // was bound to.
                    saved.remove(paymentMethod);
                }
            };
        }
    }

    public static class SavedCardsActivity extends PaymentMethodsActivity {
        @Override
        public PaymentMethodsBaseScreen createViewModel() {
            return new SavedCardsScreen();
        }
    }

    @Before
    public void setUp() {
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        saved.clear();
    }

    @After
    public void tearDown() {
        RxJavaHooks.setOnIOScheduler(null);
    }

    private RecyclerView list(SavedCardsActivity activity) {
        RecyclerView recycler = activity.findViewById(R.id.recyclerView);
        // Zero specs mean UNSPECIFIED with size 0; the fixed 480 by 1600 layout then creates the
        // rows findViewByPosition needs.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 480, 1600);
        return recycler;
    }

    private String line(RecyclerView recycler, int position) {
        View row = recycler.getLayoutManager().findViewByPosition(position);
        // Joins the two row lines with a space, so "Visa 1111" and "4/2029" give "Visa 1111
        // 4/2029".
        return ((TextView) row.findViewById(R.id.pmf_item_first_line)).getText() + " "
                + ((TextView) row.findViewById(R.id.pmf_item_second_line)).getText();
    }

    @Test
    public void listsTheSavedCardsAndDeletesOneInEditMode() {
        Card visa = new Card("Visa 1111");
        saved.addAll(Arrays.asList(visa, new Card("Amex 0005")));
        SavedCardsActivity activity = Robolectric.buildActivity(SavedCardsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView recycler = list(activity);
        assertEquals(2, recycler.getAdapter().getItemCount());
        assertEquals("Visa 1111 4/2029", line(recycler, 0));
        View delete = recycler.getLayoutManager().findViewByPosition(0).findViewById(R.id.pmf_item_delete);
        assertEquals(View.GONE, delete.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.noPaymentError).getVisibility());

        // Entering action mode directly with a null mode and menu turns on edit mode, so the
        // activity's handler has to accept nulls here.
        activity.onCreateActionMode(null, null);
        shadowOf(Looper.getMainLooper()).idle();
        // Laid out again so the rebound rows are the ones read.
        recycler = list(activity);
        delete = recycler.getLayoutManager().findViewByPosition(0).findViewById(R.id.pmf_item_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());

        delete.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        recycler = list(activity);
        assertEquals(1, recycler.getAdapter().getItemCount());
        assertEquals("Amex 0005 4/2029", line(recycler, 0));
    }

    @Test
    public void noSavedCardsShowsTheEmptyMessage() {
        SavedCardsActivity activity = Robolectric.buildActivity(SavedCardsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, list(activity).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noPaymentError).getVisibility());
    }
}
