/*
 * Started for a result, and the new card travels back in that result. start passes the card name
 * and only the design's id. onCreate shows the name, then creates the card through
 * ConnectivityMonitor using the cached design for that id. On success it returns the card under
 * the "card" extra and finishes. A non-null error shows the error and leaves the screen open with
 * no result set.
 */
package com.seltatix.apps.stock.views.giftcards.reload;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.seltatix.NomNomCoreSDK.Models.StoreValueCard;
import com.seltatix.NomNomCoreSDK.Models.StoreValueCardDesign;
import com.seltatix.NomNomCoreSDK.enums.DataSource;
import com.seltatix.NomNomCoreSDK.formatting.ConnectivityMonitor;
import com.seltatix.NomNomCoreSDK.manager.StoreValueCardManager;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.utils.AppUtils;
import com.seltatix.nomnom.android.common.ActivityNavigator;
import com.seltatix.nomnom.android.common.ToolbarActivity;

import org.parceler.Parcels;

// The last step of a new digital card: the card is created with its name and design and handed
// back to the screen that asked for it.
public class SelectLoadAmountActivity extends ToolbarActivity {
    private static final String nameKey = "cardName";
    private static final String designKey = "design";

    public static void start(Activity activity, String cardName, StoreValueCardDesign design) {
        Bundle bundle = new Bundle();
        bundle.putString(nameKey, cardName);
        bundle.putLong(designKey, design.getDesignId());
        // 124 is the request code the calling activity receives in onActivityResult.
        ActivityNavigator.startActivityForResult(activity, SelectLoadAmountActivity.class, bundle, 124);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_fullscreen);
        showTitle(getString(R.string.giftCardNewDigitalTitle));
        Bundle extras = ActivityNavigator.getIntentExtras(this);
        final String cardName = extras.getString(nameKey);
        // getLong returns 0 when the extra is absent.
        final long designId = extras.getLong(designKey);
        ((TextView) findViewById(R.id.textView)).setText(cardName);
        // The one-element array lets the lambda store the created card where the callback can read
        // it, since captured locals must be effectively final.
        final StoreValueCard[] created = new StoreValueCard[1];
        ConnectivityMonitor.runWithCallback(() ->
                created[0] = StoreValueCardManager.getInstance().createCard(
                        StoreValueCardManager.getInstance().getDesign(designId, DataSource.CachedData),
                        cardName, null, null, DataSource.OriginalData),
                error -> {
                    // Returns without setResult or finish, so on error the screen stays open
                    // behind the error message.
                    if (error != null) {
                        AppUtils.showErrorException(this, error);
                        return;
                    }
                    // Uses the same "card" key and Parcels wrapper as the transfer pick in the
                    // gift card list, so callers can unwrap either result the same way.
                    Intent intent = new Intent();
                    intent.putExtra("card", Parcels.wrap(created[0]));
                    setResult(RESULT_OK, intent);
                    finish();
                });
    }
}
