/*
 * Lets the user pick the friend for a gift card by email address, either typed or picked from the
 * contacts, and shows that contact's display name. launch packs the card into the extras, and
 * onCreate reads it back only to build the title. Both buttons go through
 * TransferContactsPermissions, which also receives the permission results forwarded from
 * onRequestPermissionsResult. A picked contact comes back in onActivityResult, fills the email
 * field and is then resolved to a name through lookupContactByEmail.
 */
package com.seltatix.apps.stock.views.giftcards.transfer;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.seltatix.NomNomCoreSDK.Models.StoreValueCard;
import com.seltatix.apps.stock.R;
import com.seltatix.nomnom.android.common.ActivityNavigator;
import com.seltatix.nomnom.android.common.ToolbarActivity;

import org.parceler.Parcels;

// Transfer of a gift card to a friend: the friend is found among the contacts by email address,
// typed or picked from the contacts.
public class TransferGiftCardActivity extends ToolbarActivity {
    private static final String cardKey = "card";
    /**
     * Request code that onActivityResult checks to tell the contact picker's result apart from any
     * other result.
     */
    private static final int pickContactRequestCode = 6;

    private EditText emailText;
    private TextView contactText;

    /**
     * Starts this screen for the given card, which travels wrapped by Parceler under cardKey for
     * onCreate to unwrap.
     */
    public static void launch(Activity activity, StoreValueCard card) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(cardKey, Parcels.wrap(card));
        ActivityNavigator.startActivityWithExtras(activity, TransferGiftCardActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_gift_card);
        // Expects the card extra that launch puts in.
        StoreValueCard card = Parcels.unwrap(ActivityNavigator.getIntentExtras(this).getParcelable(cardKey));
        showTitle(getString(R.string.giftCardTransferTitle, card.nameAndLastThreeDigits()));
        emailText = findViewById(R.id.email);
        contactText = findViewById(R.id.contactName);
        // The address is read from the field at tap time, so an address written there by
        // onActivityResult is the one passed on.
        findViewById(R.id.transferCard).setOnClickListener(v ->
                TransferContactsPermissions.requestTransfer(this, emailText.getText().toString()));
        findViewById(R.id.pickContact).setOnClickListener(v -> TransferContactsPermissions.requestContacts(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request code and grant results are handed on; the permission names are not.
        TransferContactsPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Queries the email data rows whose address equals the given one and shows the first row's
     * display name, or a not-found message that includes the address. If several contacts match,
     * the first row the provider returns is used.
     */
    void lookupContactByEmail(String email) {
        String name = null;
        // try-with-resources closes the cursor on every path and skips close when query returns
        // null.
        try (Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                new String[]{ContactsContract.Contacts.DISPLAY_NAME},
                ContactsContract.CommonDataKinds.Email.ADDRESS + " = ?", new String[]{email}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        }
        contactText.setText(name != null ? name : getString(R.string.giftCardTransferNotFound, email));
    }

    // Opens the contacts to pick the friend's email address.
    void openContactPicker() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Email.CONTENT_URI),
                pickContactRequestCode);
    }

    // The contacts permission was refused.
    void showContactsDenied() {
        Toast.makeText(this, R.string.giftCardTransferNoContacts, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a result without a data URI leaves both fields
        // unchanged.
        if (requestCode == pickContactRequestCode && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            // The picker was opened on Email.CONTENT_URI, so the returned URI names one email row
            // and its ADDRESS column holds the picked address.
            try (Cursor cursor = getContentResolver().query(uri,
                    new String[]{ContactsContract.CommonDataKinds.Email.ADDRESS}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    emailText.setText(cursor.getString(0));
                    // The picked address is resolved to a name the same way a typed one would be.
                    lookupContactByEmail(cursor.getString(0));
                }
            }
        }
    }
}
