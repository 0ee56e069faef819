/*
 * start wraps the card with Parceler and puts it, together with the merged flag, into a Bundle
 * passed as extras. onCreate reads the same keys back and unwraps the card. It then picks the
 * title from the flag and shows the card's name line above its balance in the shared full-screen
 * text layout.
 */
package com.seltatix.apps.stock.views.giftcards.reload;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.seltatix.NomNomCoreSDK.Models.StoreValueCard;
import com.seltatix.NomNomCoreSDK.migrations.FormatUtils;
import com.seltatix.apps.stock.R;
import com.seltatix.nomnom.android.common.ActivityNavigator;
import com.seltatix.nomnom.android.common.ToolbarActivity;

import org.parceler.Parcels;

// A gift card's balance, shown after money was moved onto it (a merge or a load).
public class ReloadGiftCardActivity extends ToolbarActivity {
    /**
     * These keys must match between start and onCreate. The card is stored as a Parceler wrapper,
     * so it has to be unwrapped on read.
     */
    private static final String cardKey = "card";
    private static final String mergedKey = "merged";

    public static void start(Activity activity, StoreValueCard card, boolean merged) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(cardKey, Parcels.wrap(card));
        bundle.putBoolean(mergedKey, merged);
        ActivityNavigator.startActivityWithExtras(activity, ReloadGiftCardActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_fullscreen);
        Bundle extras = ActivityNavigator.getIntentExtras(this);
        StoreValueCard card = Parcels.unwrap(extras.getParcelable(cardKey));
        // merged true shows the merge title; false shows the quick-load title.
        showTitle(getString(extras.getBoolean(mergedKey) ? R.string.giftCardMergeTitle : R.string.giftCardQuickLoad));
        ((TextView) findViewById(R.id.textView)).setText(card.nameAndLastThreeDigits()
                + "\n$" + FormatUtils.formatWithDecimals(card.getBalance(), 2));
    }
}
