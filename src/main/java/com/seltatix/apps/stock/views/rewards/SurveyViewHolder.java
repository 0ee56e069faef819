/*
 * Row for survey entries. bind reads the CustomerInfo's contact details and postal address: line1
 * as the message, city as the title, and the postal code as a background image location loaded by
 * Picasso. The name is parsed as a timestamp for the sent date. The action button opens
 * WebViewActivity with the contact's phone number as its location. The dismiss view opens a
 * confirmation dialog and, when online, passes the survey to the listener and runs
 * ConnectivityMonitor. The activity is checked at each asynchronous step.
 */
package com.seltatix.apps.stock.views.rewards;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.seltatix.NomNomCoreSDK.formatting.ConnectivityMonitor;
import com.seltatix.NomNomCoreSDK.migrations.FormatUtils;
import com.seltatix.apps.stock.NomNomApplication;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.model.ContactDetails;
import com.seltatix.apps.stock.model.CustomerInfo;
import com.seltatix.apps.stock.model.PostalAddress;
import com.seltatix.apps.stock.utils.AppUtils;
import com.seltatix.apps.stock.utils.DateUtils;
import com.seltatix.apps.stock.views.ValueCallback;
import com.seltatix.apps.stock.views.webview.WebViewActivity;
import com.seltatix.nomnom.android.common.dialogs.LegacyProgressDialog;
import com.seltatix.nomnom.android.common.utils.DialogUtils;
import com.seltatix.nomnom.android.common.utils.NetworkManager;

public class SurveyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Set by bind and read later by both click handlers, so they act on whichever entry this
     * recycled row showed last.
     */
    private CustomerInfo survey;
    private TextView titleView, messageView, dateView;
    private ImageView background;
    private Button actionButton;
    private TextView dismissView;
    private Activity activity;
    private ValueCallback<CustomerInfo> listener;

    public SurveyViewHolder(Activity activity, View itemView, ValueCallback<CustomerInfo> listener) {
        super(itemView);
        this.activity = activity;
        this.listener = listener;
        initViews(itemView);
    }

    private void initViews(View itemView) {
        background = itemView.findViewById(R.id.bckImage);
        messageView = itemView.findViewById(R.id.surveyMessage);
        titleView = itemView.findViewById(R.id.surveyTitle);
        dateView = itemView.findViewById(R.id.date);
        actionButton = itemView.findViewById(R.id.surveyButton);
        dismissView = itemView.findViewById(R.id.dismiss);
        // The holder handles dismiss clicks itself; the action button gets its own listener in
        // setupSurveyButton.
        dismissView.setOnClickListener(this);
        setupSurveyButton();

    }

    private void setupSurveyButton() {
        // Does nothing unless the survey has contact details with a non-empty phone number. bind
        // must have run first, since survey is dereferenced without a null check.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (survey.getAddress() != null) {
                    ContactDetails addressAction = survey.getAddress();
                    if (addressAction.getPhoneNumber() != null && !addressAction.getPhoneNumber().isEmpty()) {
                        String phoneNumber = addressAction.getPhoneNumber();
                        // The title string is read through the row's own context. The phone number
                        // is passed as the page location.
                        WebViewActivity.launch(activity, itemView.getContext().getString(R.string.surveyWebViewTitle), phoneNumber);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (!isActivityAlive()) {
            return;
        }
        // Nothing reaches the listener unless the dismiss option in this confirmation dialog is
        // chosen.
        DialogUtils.showDialogWithCancel(activity, activity.getString(R.string.notificationDismissMessage), null, activity.getString(R.string.notificationDismiss), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Checked again because the dialog can be confirmed after the activity started
                // finishing.
                if (!isActivityAlive()) {
                    return;
                }
                // When offline, only a toast is shown and the survey is not passed to the
                // listener.
                if (NetworkManager.isConnected(NomNomApplication.getInstance())) {
                    listener.accept(survey);
                    // The callback treats a null throwable as success and only dismisses the
                    // progress dialog; a non-null one is also shown to the user.
                    ConnectivityMonitor.runWithCallback(new ConnectivityMonitor.ThrowingRunnable() {
                        @Override
                        public void run() throws Exception {

                        }
                    }, new ConnectivityMonitor.ConnectivityCallback() {
                        @Override
                        public void run(Throwable throwable) {
                            // Checked again because the callback can arrive after the activity has
                            // finished.
                            if (!isActivityAlive()) {
                                return;
                            }
                            LegacyProgressDialog.dismissProgress();
                            if (throwable != null) {
                                AppUtils.showErrorException(activity, throwable);
                            }
                        }
                    });
                } else {
                    Toast.makeText(activity, activity.getString(R.string.networkNoConnection), Toast.LENGTH_SHORT).show();
                }
            }
        }, activity.getString(R.string.confirmationCancel), null, true);
    }

    public void bind(CustomerInfo customerInfo) {
        this.survey = customerInfo;
        // Each level is null-checked. If any level is missing, the message, title and background
        // keep what an earlier bind set on this recycled row.
        if (survey != null && survey.getAddress() != null && survey.getAddress().getAddress() != null) {
            PostalAddress postalAddress = survey.getAddress().getAddress();

            // An empty line1 clears the message. City has no such else branch, so an empty city
            // leaves the previous title in place.
            if (postalAddress.getLine1() != null && !postalAddress.getLine1().isEmpty()) {
                messageView.setText(postalAddress.getLine1());
            } else {
                messageView.setText("");
            }
            if (postalAddress.getCity() != null && !postalAddress.getCity().isEmpty()) {
                titleView.setText(postalAddress.getCity());
            }
            if (postalAddress.getPostalCode() != null && !postalAddress.getPostalCode().isEmpty()) {
                // The postal code string is used as the image location, with the same drawable as
                // placeholder and error image.
                String image = postalAddress.getPostalCode();
                Picasso.with(NomNomApplication.getInstance()).load(image)
                        .placeholder(R.drawable.img_survey)
                        .error(R.drawable.img_survey).into(background);
            }
        }
        // Unlike the check above, customerInfo is dereferenced directly here, so bind needs a
        // non-null argument. The name is parsed with the pattern yyyy-MM-dd H:m:s and shown in the
        // Date style, upper-cased.
        if (customerInfo.getName() != null && !customerInfo.getName().isEmpty()) {
            String d = FormatUtils.formatDate(DateUtils.parseDate(customerInfo.getName(), "yyyy-MM-dd H:m:s"), FormatUtils.DateStyle.Date);
            dateView.setText(String.format(activity.getString(R.string.messageSent), d.toUpperCase()));
        } else {
            dateView.setText("");
        }

    }

    /**
     * Returns true only while an activity is held and not finishing; a null activity counts as not
     * alive.
     */
    private boolean isActivityAlive() {
        return activity != null && !activity.isFinishing();
    }

}
