/*
 * Binds one offer into a rewards home card: message, title, background image, sent date and points
 * badge. The offer button runs the offer's own action. The dismiss text asks for confirmation in a
 * dialog. After the user confirms, it checks the network and hands the offer to the callback given
 * to the constructor, and any error is shown once the connectivity callback returns. Each step
 * that touches the activity first checks that it is still alive, because the dialog and the async
 * callback can fire after the screen has closed.
 */
package com.seltatix.apps.stock.views.rewards;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.seltatix.NomNomCoreSDK.formatting.ConnectivityMonitor;
import com.seltatix.NomNomCoreSDK.migrations.FormatUtils;
import com.seltatix.apps.stock.NomNomApplication;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.model.ProductDetails;
import com.seltatix.apps.stock.utils.AppUtils;
import com.seltatix.apps.stock.utils.DateUtils;
import com.seltatix.apps.stock.views.ValueCallback;
import com.seltatix.apps.stock.views.rewards.home.RewardsHomeFragment;
import com.seltatix.nomnom.android.common.dialogs.LegacyProgressDialog;
import com.seltatix.nomnom.android.common.utils.DialogUtils;
import com.seltatix.nomnom.android.common.utils.NetworkManager;

public class OfferViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private ImageView backgroundImage;
    private TextView messageText;
    private TextView titleText;
    private Button offerButton;
    private TextView dateText;
    private TextView dismissText;
    private LinearLayout pointsLayout;
    private TextView pointsText;
    /**
     * The offer last passed to bind; the click handlers read it at tap time, so bind must have run
     * with a non-null offer before either button is tapped.
     */
    private ProductDetails offer;

    /**
     * Receives the offer once the user has confirmed the dismissal and the network is available.
     */
    private ValueCallback<ProductDetails> callback;

    private RewardsHomeFragment fragment;

    private Activity activity;


    /**
     * The view lookups and click listeners are all set up once, here; bind only changes their
     * contents, so the holder can be reused for any offer.
     */
    public OfferViewHolder(Activity activity, RewardsHomeFragment fragment, View view, ValueCallback<ProductDetails> callback) {
        super(view);
        this.activity = activity;
        this.fragment = fragment;
        this.callback = callback;
        bindViews(view);
    }

    private void bindViews(View view) {
        backgroundImage = (ImageView) view.findViewById(R.id.bckImage);

        messageText = (TextView) view.findViewById(R.id.offerMessage);
        titleText = (TextView) view.findViewById(R.id.offerTitle);

        dateText = (TextView) view.findViewById(R.id.date);
        offerButton = (Button) view.findViewById(R.id.offerButton);
        dismissText = (TextView) view.findViewById(R.id.dismiss);
        pointsLayout = (LinearLayout) view.findViewById(R.id.pointsLayout);
        pointsText = (TextView) view.findViewById(R.id.points);

        dismissText.setOnClickListener(this);
        setupOfferButton();
    }

    private void setupOfferButton() {
        offerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field when tapped, not when set up, so a recycled holder acts on
                // whatever offer was bound last.
                offer.performAction();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Does nothing if the activity is gone or finishing, so no dialog is shown on a closing
        // window.
        if (!isActivityAlive()) return;
        DialogUtils.showDialogWithCancel(activity, activity.getString(R.string.notificationDismissMessage), null,
                activity.getString(R.string.notificationDismiss), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!isActivityAlive()) return;
                        // With no connection, only a short toast is shown and the callback is
                        // never given the offer.
                        if (!NetworkManager.isConnected(NomNomApplication.getInstance())) {
                            Toast.makeText(activity, activity.getString(R.string.networkNoConnection), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        callback.accept(offer);
                        ConnectivityMonitor.runWithCallback(new ConnectivityMonitor.ThrowingRunnable() {
                            @Override
                            public void run() throws Exception {
                            }
                        }, new ConnectivityMonitor.ConnectivityCallback() {
                            @Override
                            public void run(Throwable error) {
                                // This callback can arrive after the user has left, so it checks
                                // the activity again before closing the progress dialog or showing
                                // the error.
                                if (!isActivityAlive()) return;
                                LegacyProgressDialog.dismissProgress();
                                // A null error means success, and then only the progress dialog is
                                // closed.
                                if (error != null) {
                                    AppUtils.showErrorException(activity, error);
                                }
                            }
                        });
                    }
                }, activity.getString(R.string.confirmationCancel),
                null, true);
    }

    public void bind(ProductDetails offer) {
        this.offer = offer;

        if (offer != null) {

            // An empty or missing description clears the text, so a recycled card does not keep
            // the previous offer's message.
            if (offer.getDescription() != null && !offer.getDescription().isEmpty()) {
                messageText.setText(offer.getDescription());
            } else
                messageText.setText("");

            if (offer.getDescription() != null && !offer.getDescription().isEmpty()) {
                titleText.setText(offer.getImageUrl());
            }

            if (offer.getPrice() != null && !offer.getPrice().isEmpty()) {
                String backImage = offer.getPrice();
                // While the image loads, and if it fails, the survey drawable is shown instead.
                Picasso.with(NomNomApplication.getInstance())
                        .load(backImage)
                        .placeholder(R.drawable.img_survey)
                        .error(R.drawable.img_survey)
                        .into(backgroundImage);
            }
        }


        // For a null offer the method returns here, and the date and points views keep whatever an
        // earlier bind put in them.
        if (offer == null) return;
        if (offer.getCurrency() != null && !offer.getCurrency().isEmpty()) {
            // The value is parsed with the pattern yyyy-MM-dd, formatted in the date style,
            // upper-cased and placed into the messageSent string.
            String date = FormatUtils.formatDate(DateUtils.parseDate(offer.getCurrency(), "yyyy-MM-dd"), FormatUtils.DateStyle.Date);
            dateText.setText(String.format(activity.getString(R.string.messageSent), date.toUpperCase()));
        } else
            dateText.setText("");


        // check and update  ui depending on points
        if (offer.getQuantity() > 0) {
            // A quantity of 25 shows the badge with "25". Zero or a negative value hides the whole
            // layout, and it takes up no space.
            pointsLayout.setVisibility(View.VISIBLE);
            pointsText.setText(String.valueOf(offer.getQuantity()));
        } else
            pointsLayout.setVisibility(View.GONE);


    }

    /**
     * False when no activity was given or it is finishing; every callback that uses the activity
     * checks this first.
     */
    private boolean isActivityAlive() {
        return activity != null && !activity.isFinishing();
    }
}
