/*
 * Shows the details of one loyalty reward that arrives in the intent extras, and lets the user
 * spend points on it. start wraps the reward into a Bundle under KEY_REWARD. onStart attaches this
 * activity to the presenter and passes it the unwrapped reward, and onStop detaches it, so the
 * presenter can only drive this UI between those two calls. The presenter chooses which display
 * and button state to apply, and this class only renders what it is told.
 */
package com.seltatix.apps.stock.views.rewards.catalog.redeemable;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyRedeemableReward;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.utils.AppUtils;
import com.seltatix.nomnom.android.common.ActivityNavigator;
import com.seltatix.nomnom.android.common.ToolbarActivity;
import com.seltatix.nomnom.android.common.dialogs.LegacyProgressDialog;
import com.seltatix.nomnom.android.common.utils.DialogUtils;
import com.seltatix.nomnom.android.common.views.NomNomImageView;
import com.seltatix.nomnom.android.common.views.NomNomTextView;

import org.parceler.Parcels;

public class RedeemableRewardDetailActivity extends ToolbarActivity implements RedeemableRewardDetailView {
    /**
     * start writes the reward under this key and getRedeemableReward reads it back, so both must
     * use the same key or the reward will not be found.
     */
    private static final String KEY_REWARD = "redeemableReward";

    // bind view
    @BindView(R.id.rewardImage)
    NomNomImageView rewardImage;
    @BindView(R.id.rewardName)
    NomNomTextView rewardName;
    @BindView(R.id.rewardMessage)
    NomNomTextView rewardMessage;
    @BindView(R.id.purchaseBtn)
    Button purchaseBtn;
    @BindView(R.id.lockedImage)
    View lockedImage;
    @BindView(R.id.lockImage)
    ImageView lockImage;

    // presenter
    private RedeemableRewardDetailPresenter presenter;

    /**
     * Does nothing if either argument is null. Parcels.wrap turns the model into a Parcelable so
     * that it can be stored in the Bundle.
     */
    public static void start(Activity activity, LoyaltyRedeemableReward reward) {
        if (reward != null && activity != null) {
            Bundle b = new Bundle();
            b.putParcelable(KEY_REWARD, Parcels.wrap(reward));
            ActivityNavigator.startActivityWithExtras(activity, RedeemableRewardDetailActivity.class, b);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeemable_reward_detail);
        // Fills the @BindView fields and the @OnClick handlers. It has to run after
        // setContentView, because the views must already exist.
        ButterKnife.bind(this);

        // The presenter is created once for each activity instance, but it gets the view only in
        // onStart.
        presenter = new RedeemableRewardDetailPresenter();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The view is attached before loadReward because the presenter skips every view call while
        // no view is attached. Reloading on each start checks the redeemed and affordable state
        // again against the current cached data.
        presenter.attachView(this);
        presenter.loadReward(getRedeemableReward());
    }

    @Override
    protected void onStop() {
        super.onStop();

        // After this point, any redemption result that arrives skips all view calls, because the
        // presenter checks for an attached view before each one.
        presenter.detachView();
    }

    @Override
    public void showReward(String name, String message, String imageUrl) {
        rewardName.setText(name);
        rewardMessage.setText(message);
        // Picasso shows the card_loading drawable until the image at imageUrl has loaded.
        Picasso.with(rewardImage.getContext()).load(imageUrl).placeholder(R.drawable.card_loading).into(rewardImage);
    }

    @Override
    public void closeScreen() {
        finish();
    }

    @Override
    public void hidePurchaseButton() {
        purchaseBtn.setVisibility(View.GONE);
    }

    @Override
    public void activatePurchaseButton() {
        // Only sets the activated state. Click handling is unchanged, so purchaseButtonPressed
        // still runs when the button is tapped.
        purchaseBtn.setActivated(true);
    }

    @Override
    public void showPurchasePoints(int pointsRequiredToPurchase) {
        // rewardCatalogPurchasePoints is a format string that takes the point count. For example,
        // a cost of 250 fills its placeholder with 250.
        purchaseBtn.setText(String.format(getString(R.string.rewardCatalogPurchasePoints), pointsRequiredToPurchase));
    }

    @Override
    public void showLockedState() {
        lockedImage.setVisibility(View.VISIBLE);
        // The lock icon is drawn half transparent and tinted white on top of the now visible
        // lockedImage.
        lockImage.setAlpha(0.5f);
        AppUtils.tintImage(lockImage, R.color.white);
    }

    @Override
    public void showLoading() {
        // The progress dialog stays up while the redemption runs, until the presenter calls
        // hideLoading after success or failure.
        LegacyProgressDialog.showProgress(this, getString(R.string.pleaseWait));
    }

    @Override
    public void hideLoading() {
        LegacyProgressDialog.dismissProgress();
    }

    @Override
    public void showPurchaseConfirmation(int pointsRequiredToPurchase, DialogInterface.OnClickListener listener) {
        // The alert text is rewardCatalogPurchaseAlert formatted with the point cost. The listener
        // passed in is the presenter's, and it starts the redemption when invoked.
        DialogUtils.showDialogWithCancel(this, String.format(getString(R.string.rewardCatalogPurchaseAlert), pointsRequiredToPurchase), null, getString(R.string.rewardCatalogPurchase), listener, getString(R.string.confirmationCancel), null, true);
    }

    @Override
    public void showError(Exception e) {
        AppUtils.showErrorException(this, e);
    }

    @OnClick(com.seltatix.apps.stock.R.id.backBtn)
    void backBtnPressed() {
        onBackPressed();
    }

    @OnClick(R.id.purchaseBtn)
    void purchaseButtonPressed() {
        // Only asks for confirmation. The redemption itself starts from the dialog listener.
        presenter.requestPurchase();
    }

    private LoyaltyRedeemableReward getRedeemableReward() {
        // Reads the Bundle written by start and unwraps the Parceler wrapper back into the model.
        return Parcels.unwrap(ActivityNavigator.getIntentExtras(this).getParcelable(KEY_REWARD));
    }
}
