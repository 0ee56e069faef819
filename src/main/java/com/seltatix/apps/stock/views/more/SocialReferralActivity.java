/*
 * Shows the invite-friends screen. The header, description and image come from a socialReferral
 * JSON object in the cached account, and the promo code comes from the app component's KeyValue.
 * The share button requests an account-status refresh and opens a chooser with a subject and a
 * formatted body. Every part of the referral data is optional.
 */
package com.seltatix.apps.stock.views.more;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.seltatix.apps.stock.managers.UpdateManager;
import com.seltatix.NomNomCoreSDK.manager.UserManager;
import com.seltatix.NomNomCoreSDK.enums.DataSource;
import com.seltatix.apps.stock.NomNomApplication;
import com.seltatix.apps.stock.R;
import com.seltatix.nomnom.android.common.ToolbarActivity;
import com.seltatix.nomnom.android.common.views.NomNomTextView;
import com.seltatix.nomnom.api.KeyValue;

import org.json.JSONObject;

public class SocialReferralActivity extends ToolbarActivity {
    @BindView(R.id.detailText)
    NomNomTextView detailText;
    @BindView(R.id.headerText)
    NomNomTextView headerText;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.promoCode)
    NomNomTextView promoCode;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_social_referral);
        ButterKnife.bind(this);
        showReferralDetails();
        showPromoCode();
        showTitle("INVITE FRIENDS");
    }

    private void showPromoCode() {
        // The promo code shown is the key of the component's KeyValue, the same key placed in the
        // share text.
        String key = NomNomApplication.getComponentFromContext(this).keyValue().getKey();
        this.promoCode.setText(key);
    }

    @OnClick({R.id.shareBtn})
    public void onClick() {
        KeyValue data = NomNomApplication.getComponentFromContext(this).keyValue();
        // Asks for a refresh of account status before the share sheet opens.
        UpdateManager.requestRefresh(UpdateManager.DataType.AccountStatus);
        Intent shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.setType("text/plain");
        shareIntent.putExtra("android.intent.extra.SUBJECT", getString(R.string.socialReferralSubject));
        // String.format fills the body resource's format specifiers with the key and then the
        // value; arguments the format does not use are ignored.
        shareIntent.putExtra("android.intent.extra.TEXT", String.format(getString(R.string.socialReferralBody), new Object[]{data.getKey(), data.getValue()}));
        startActivity(Intent.createChooser(shareIntent, "Send Invites"));
    }

    private void showReferralDetails() {
        try {
            // The account's title field is parsed as JSON and must contain a socialReferral
            // object; a parse failure or a missing object throws and lands in the catch, leaving
            // the layout's defaults.
            JSONObject referral = new JSONObject(UserManager.getInstance().fetchAccount(DataSource.CachedData).getTitle()).getJSONObject("socialReferral");
            if (referral != null) {
                // Each of the three keys is optional, and only the keys present overwrite their
                // view.
                boolean hasTitleCopy = referral.has("titleCopy");
                boolean hasDescriptionCopy = referral.has("descriptionCopy");
                boolean hasImage = referral.has("imageUrl");
                if (hasTitleCopy) {
                    this.headerText.setText(referral.getString("titleCopy"));
                }
                if (hasImage) {
                    String imageUrl = referral.getString("imageUrl");
                    // Picasso loads the image asynchronously and shows card_loading both while it
                    // loads and if loading fails.
                    Picasso.with(NomNomApplication.getInstance()).load(imageUrl).placeholder(R.drawable.card_loading).error(R.drawable.card_loading).into(this.imageView);
                }
                if (hasDescriptionCopy) {
                    this.detailText.setText(referral.getString("descriptionCopy"));
                }
            }
        } catch (Exception e) {
            // Any JSON or lookup error is only printed, so the screen still opens with whatever
            // was set before the failure.
            e.printStackTrace();
        }
    }

    @Override
    protected boolean isCloseButtonShown() {
        return true;
    }
}
