package com.seltatix.apps.stock.views.giftcards;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.seltatix.NomNomCoreSDK.manager.RepositoryRegistry;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.views.AppScreens;
import com.seltatix.apps.stock.views.giftcards.add.AddExistingCardActivity;
import com.seltatix.apps.stock.views.giftcards.add.ImportSelectCardDesignActivity;
import com.seltatix.apps.stock.views.giftcards.manage.ManageCardsActivity;
import com.seltatix.apps.stock.views.giftcards.reload.AddCardOptionsDialogFragment;
import com.seltatix.stubs.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.seltatix.apps.stock.views.AppScreens.await;
import static com.seltatix.apps.stock.views.AppScreens.type;
import static com.seltatix.apps.stock.views.AppScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The signed-in user's gift cards against the app's server: a card on hand added with its balance. */
@RunWith(RobolectricTestRunner.class)
public class GiftCardJobsTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = AppScreens.startServer();
        AppScreens.signUp("ana@example.com", "Ana", "Reyes");
        await(() -> RepositoryRegistry.getInstance().getUserToken("olo") != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static View layOut(Activity activity) {
        return AppScreens.layOut(activity.getWindow().getDecorView());
    }

    private static <T extends Activity> T open(Class<T> type, Activity from) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    @Test
    public void aCardOnHandIsAddedWithItsBalance() throws Exception {
        ManageCardsActivity manage = Robolectric.buildActivity(ManageCardsActivity.class).setup().get();
        manage.findViewById(R.id.addCardButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment options = AppScreens.find(manage.getSupportFragmentManager(), AddCardOptionsDialogFragment.class);
        withText(options.getDialog().getWindow().getDecorView(), manage.getString(R.string.giftCardAddExistingTitle)).performClick();

        AddExistingCardActivity add = open(AddExistingCardActivity.class, manage);
        View form = add.getWindow().getDecorView();
        type(form, R.id.cardNumber, "6006491234567890");
        type(form, R.id.securityCode, "1234");
        form.findViewById(R.id.addCard).performClick();

        ImportSelectCardDesignActivity design = open(ImportSelectCardDesignActivity.class, add);
        await(() -> layOut(design).findViewById(R.id.cardName) != null);
        type(design.getWindow().getDecorView(), R.id.cardName, "Lunch");
        design.findViewById(R.id.doneBtn).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals(design.getString(R.string.giftCardImport, "25.00"),
                ((TextView) done.findViewById(android.R.id.message)).getText().toString());

        await(() -> withText(layOut(manage), "$25.00") != null);
    }
}
