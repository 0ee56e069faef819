/*
 * Walks the signed-in user's gift-card screens against the local server. Before each test a user
 * signs up through the app's task queue, the test waits for the ordering token, and the card
 * manager is refreshed. Cards are then put on file either straight through StoreValueCardManager
 * or through the add screens. Screens are chained the way the app starts them: open reads the last
 * started intent and builds that activity from it. Lists are laid out again on every poll so their
 * rows exist before a text is looked for.
 */
package com.seltatix.apps.stock.views.giftcards;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.seltatix.NomNomCoreSDK.enums.DataSource;
import com.seltatix.NomNomCoreSDK.manager.RepositoryRegistry;
import com.seltatix.NomNomCoreSDK.manager.StoreValueCardManager;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.views.AppScreens;
import com.seltatix.apps.stock.views.giftcards.add.AddExistingCardActivity;
import com.seltatix.apps.stock.views.giftcards.add.CreateCardActivity;
import com.seltatix.apps.stock.views.giftcards.add.ImportSelectCardDesignActivity;
import com.seltatix.apps.stock.views.giftcards.edit.EditCardActivity;
import com.seltatix.apps.stock.views.giftcards.edit.EditCardOptionsDialogFragment;
import com.seltatix.apps.stock.views.giftcards.manage.ManageCardsActivity;
import com.seltatix.apps.stock.views.giftcards.merge.SelectMergeCardActivity;
import com.seltatix.apps.stock.views.giftcards.reload.AddCardOptionsDialogFragment;
import com.seltatix.apps.stock.views.giftcards.reload.ReloadGiftCardActivity;
import com.seltatix.apps.stock.views.giftcards.reload.SelectLoadAmountActivity;
import com.seltatix.apps.stock.views.giftcards.transfer.TransferGiftCardActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.seltatix.apps.stock.views.AppScreens.await;
import static com.seltatix.apps.stock.views.AppScreens.clickable;
import static com.seltatix.apps.stock.views.AppScreens.type;
import static com.seltatix.apps.stock.views.AppScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The signed-in user's gift cards against the app's server: added, created, edited, merged, transferred, deleted. */
@RunWith(RobolectricTestRunner.class)
public class GiftCardJobsTest {

    /**
     * A server is started on the app's port before each test and stopped after it.
     */
    @Rule
    public final AppScreens.ServerRule server = new AppScreens.ServerRule();

    @Before
    public void setUp() throws Exception {
        AppScreens.signUp("ana@example.com", "Ana", "Reyes");
        // Sign-up finishes asynchronously. The main looper is run until a token under olo is
        // stored, and the test fails after ten seconds if none is.
        await(() -> RepositoryRegistry.getInstance().getUserToken("olo") != null);
        StoreValueCardManager.getInstance().refresh();   // the cards cached by an earlier test's user
    }

    private static View layOut(Activity activity) {
        return AppScreens.layOut(activity.getWindow().getDecorView());
    }

    private static <T extends Activity> T open(Class<T> type, Activity from) {
        shadowOf(Looper.getMainLooper()).idle();
        // Idling first lets a start that was posted to the main looper happen. If nothing was
        // started, started is null and the next line throws.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        // The activity is built from the started intent, so the extras the previous screen set
        // reach the new one.
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /** A card of the server's put on file for the user, with the first design. */
    private static void cardOnFile(String number, String pin, String name) throws Exception {
        StoreValueCardManager cards = StoreValueCardManager.getInstance();
        // Uses the first cached design, so a design must already be cached or get(0) throws.
        cards.createCard(cards.getDesigns(DataSource.CachedData).get(0), name, number, pin, DataSource.CachedData);
    }

    /** The gift cards screen once it lists a card. */
    private static ManageCardsActivity manageCards(String row) throws InterruptedException {
        ManageCardsActivity manage = Robolectric.buildActivity(ManageCardsActivity.class).setup().get();
        // The list is measured and laid out again on each poll, because a RecyclerView creates its
        // rows only during layout.
        await(() -> withText(layOut(manage), row) != null);
        return manage;
    }

    /** The gift cards screen listing the server's two cards, Lunch ($25.00) and Spare ($5.50). */
    private static ManageCardsActivity twoCards() throws Exception {
        cardOnFile("6006491234567890", "1234", "Lunch");
        cardOnFile("6006490000000001", "0001", "Spare");
        // Rows read as the name followed by the number's last three digits. For example, Spare
        // with 6006490000000001 shows as Spare - 001, and Lunch with 6006491234567890 shows as
        // Lunch - 890.
        return manageCards("Spare - 001");
    }

    /** Taps a card of the list and one of the options its sheet offers. */
    private static void option(ManageCardsActivity manage, String row, int option) {
        // The row's text view may not take clicks itself, so the tap goes to its nearest clickable
        // parent.
        clickable(withText(layOut(manage), row)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Finds the options sheet by searching the fragment managers' tree, then taps the chosen
        // option's view in its dialog.
        AppScreens.find(manage.getSupportFragmentManager(), EditCardOptionsDialogFragment.class).getDialog().findViewById(option).performClick();
    }

    /** The gift cards screen without cards, with one of the ways to add a card chosen. */
    private static ManageCardsActivity addCard(int way) {
        ManageCardsActivity manage = Robolectric.buildActivity(ManageCardsActivity.class).setup().get();
        manage.findViewById(R.id.addCardButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment options = AppScreens.find(manage.getSupportFragmentManager(), AddCardOptionsDialogFragment.class);
        // Picks the way by its visible label, looked up from the string resource the caller
        // passes.
        withText(options.getDialog().getWindow().getDecorView(), manage.getString(way)).performClick();
        return manage;
    }

    @Test
    public void aCardOnHandIsAddedWithItsBalance() throws Exception {
        ManageCardsActivity manage = addCard(R.string.giftCardAddExistingTitle);

        AddExistingCardActivity add = open(AddExistingCardActivity.class, manage);
        View form = add.getWindow().getDecorView();
        type(form, R.id.cardNumber, "6006491234567890");
        type(form, R.id.securityCode, "1234");
        form.findViewById(R.id.addCard).performClick();

        ImportSelectCardDesignActivity design = open(ImportSelectCardDesignActivity.class, add);
        await(() -> layOut(design).findViewById(R.id.cardName) != null);
        type(design.getWindow().getDecorView(), R.id.cardName, "Lunch");
        design.findViewById(R.id.doneBtn).performClick();
        // Importing ends in an alert dialog. Polling until the latest dialog is both an
        // AlertDialog and showing skips any earlier dialog.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog done = ShadowDialog.getLatestDialog();
        // The message is formatted with 25.00, the balance of the Lunch card's number.
        assertEquals(design.getString(R.string.giftCardImport, "25.00"),
                ((TextView) done.findViewById(android.R.id.message)).getText().toString());

        // Back on the list, the new card appears with its balance.
        await(() -> withText(layOut(manage), "$25.00") != null);
    }

    @Test
    public void aNewDigitalCardIsCreatedEmpty() throws Exception {
        ManageCardsActivity manage = addCard(R.string.giftCardNewDigitalTitle);

        CreateCardActivity create = open(CreateCardActivity.class, manage);
        await(() -> layOut(create).findViewById(R.id.cardName) != null);
        type(create.getWindow().getDecorView(), R.id.cardName, "Treats");
        create.findViewById(R.id.doneBtn).performClick();
        SelectLoadAmountActivity load = open(SelectLoadAmountActivity.class, create);
        // The load-amount screen finishes by itself. Robolectric does not deliver its result, so
        // the next line hands that result to the create screen.
        await(load::isFinishing);
        shadowOf(create).receiveResult(load.getIntent(), shadowOf(load).getResultCode(), shadowOf(load).getResultIntent());
        // Receiving that result is expected to make the create screen finish with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());

        await(() -> withText(layOut(manage), "$0.00") != null);
        // The new card leads the cached list and keeps the typed name.
        assertEquals("Treats", StoreValueCardManager.getInstance().getCards(DataSource.CachedData).get(0).getCardName());
    }

    @Test
    public void aCardIsRenamedAndMadePreferred() throws Exception {
        ManageCardsActivity manage = twoCards();
        option(manage, "Spare - 001", R.id.editCard);
        EditCardActivity edit = open(EditCardActivity.class, manage);
        await(() -> layOut(edit).findViewById(R.id.cardName) != null);
        type(edit.getWindow().getDecorView(), R.id.cardName, "Dinner");
        edit.findViewById(R.id.doneBtn).performClick();
        // The rename keeps the last three digits, so Spare - 001 becomes Dinner - 001.
        await(() -> withText(layOut(manage), "Dinner - 001") != null);

        option(manage, "Dinner - 001", R.id.setAsPreferred);
        await(() -> withText(layOut(manage), "Dinner (preferred) - 001") != null);
        // getCard is expected to return the preferred card, which is now the renamed one.
        assertEquals("Dinner", StoreValueCardManager.getInstance().getCard().getCardName());
    }

    @Test
    public void aCardIsMergedIntoAnother() throws Exception {
        ManageCardsActivity manage = twoCards();
        option(manage, "Spare - 001", R.id.mergeCard);
        SelectMergeCardActivity merge = open(SelectMergeCardActivity.class, manage);
        await(() -> withText(layOut(merge), "Lunch - 890") != null);
        clickable(withText(merge.getWindow().getDecorView(), "Lunch - 890")).performClick();
        // The target card is tapped before done, so the merge has a card to go into.
        merge.findViewById(R.id.doneButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(merge::isFinishing);

        ReloadGiftCardActivity merged = open(ReloadGiftCardActivity.class, merge);
        // The merged card shows both balances together: 25.00 plus 5.50 is 30.50.
        assertEquals("Lunch - 890\n$30.50", ((TextView) merged.findViewById(R.id.textView)).getText().toString());
        // The first check lays the list out, and the second reads the same tree, so both checks
        // look at one layout.
        await(() -> withText(layOut(manage), "Spare - 001") == null && withText(manage.getWindow().getDecorView(), "$30.50") != null);
    }

    @Test
    public void aTransferLooksTheFriendUpAmongTheContacts() throws Exception {
        cardOnFile("6006491234567890", "1234", "Lunch");
        ManageCardsActivity manage = manageCards("Lunch - 890");
        option(manage, "Lunch - 890", R.id.transferCard);
        TransferGiftCardActivity transfer = open(TransferGiftCardActivity.class, manage);
        // Contacts access is granted before the lookup is tapped.
        shadowOf(transfer.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        type(transfer.getWindow().getDecorView(), R.id.email, "ben@example.com");
        transfer.findViewById(R.id.transferCard).performClick();
        // The address matches no contact, so the not-found text names it.
        assertEquals(transfer.getString(R.string.giftCardTransferNotFound, "ben@example.com"),
                ((TextView) transfer.findViewById(R.id.contactName)).getText().toString());
    }

    @Test
    public void aSpentCardIsDeleted() throws Exception {
        cardOnFile("6006491234567890", "1234", "Lunch");
        StoreValueCardManager cards = StoreValueCardManager.getInstance();
        // A card made with a null number and PIN lists as $0.00, next to Lunch's $25.00.
        cards.createCard(cards.getDesigns(DataSource.CachedData).get(0), "Treats", null, null, DataSource.CachedData);
        ManageCardsActivity manage = manageCards("$0.00");
        option(manage, "$0.00", R.id.deleteCard);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Deleting is expected to close the list screen.
        await(manage::isFinishing);
        // Only Lunch is left, in both the cached and the original data.
        assertEquals(1, cards.getCards(DataSource.CachedData).size());
        assertEquals("Lunch", cards.getCards(DataSource.OriginalData).get(0).getCardName());
        assertEquals(1, cards.getCards(DataSource.OriginalData).size());
    }
}
