/*
 * Shows two switches, one for push notifications and one for email subscription, seeded from the
 * current profile, and saves them when the user leaves. Each switch change updates its flag, shows
 * a hint text only while that option is off, and marks the screen as changed. Pressing back saves
 * through the user repository in the background only if something changed, and leaves the screen
 * once the save succeeds; a failed save shows the error and stays on the screen.
 */
package com.seltatix.apps.stock.views.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltatix.NomNomCoreSDK.formatting.ConnectivityMonitor;
import com.seltatix.NomNomCoreSDK.manager.RepositoryRegistry;
import com.seltatix.apps.stock.NomNomApplication;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.utils.AppUtils;
import com.seltatix.nomnom.android.common.ToolbarActivity;
import com.seltatix.nomnom.android.common.dialogs.LegacyProgressDialog;
import com.seltatix.nomnom.model.ComponentHolder;
import com.seltatix.nomnom.model.Profile;
import com.seltatix.nomnom.a.a.e.userproperty.BooleanFlagUserProperty;
import com.seltatix.nomnom.a.a.e.userproperty.OptInUserProperty;
import com.seltatix.nomnom.a.a.e.userproperty.UserPropertyCollection;

public class NotificationPreferencesActivity extends ToolbarActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.pushNotifications)
    SwitchCompat pushNotifications;
    @BindView(R.id.emailSubscription)
    SwitchCompat emailSubscription;
    @BindView(R.id.background)
    ImageView background;
    @BindView(R.id.emailText)
    TextView emailText;
    @BindView(R.id.notText)
    TextView notText;

    /**
     * Both flags start false, so with no profile both switches show as off.
     */
    private boolean pushEnabled = false;
    private boolean emailEnabled = false;
    /**
     * Set by any toggle, even one switched back to where it started; cleared only after a
     * successful save.
     */
    private boolean hasChanges = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_prefs);
        ButterKnife.bind(this);
        showTitle(getString(R.string.notificationPrefTitle));
        setupSwitches();
    }

    private void setupSwitches() {
        // setup the state of the settings
        Profile profile = RepositoryRegistry.getInstance().getCurrentData();
        if (profile != null) {
            // A null flag counts as off, because only the value identical to Boolean.TRUE turns a
            // switch on.
            pushEnabled = profile.getPushNotificationSubscription() == Boolean.TRUE;
            emailEnabled = profile.getEmailSubscription() == Boolean.TRUE;
        }

        // The checked states are set before the listeners are attached, so seeding them does not
        // set hasChanges.
        pushNotifications.setChecked(pushEnabled);
        emailSubscription.setChecked(emailEnabled);

        // listen for changes in the setting
        pushNotifications.setOnCheckedChangeListener(this);
        emailSubscription.setOnCheckedChangeListener(this);

        if (!pushEnabled) {
            notText.setVisibility(View.VISIBLE);
        } else {
            notText.setVisibility(View.INVISIBLE);
        }

        if (!emailEnabled) {
            emailText.setVisibility(View.VISIBLE);
        } else {
            emailText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // For each switch, the hint is visible while the option is off and invisible, still
        // keeping its space, while it is on.
        switch (buttonView.getId()) {
            case R.id.pushNotifications:
                pushEnabled = isChecked;
                if (!isChecked) {
                    notText.setVisibility(View.VISIBLE);
                } else {
                    notText.setVisibility(View.INVISIBLE);
                }
                break;

            case R.id.emailSubscription:
                emailEnabled = isChecked;
                if (!isChecked) {
                    emailText.setVisibility(View.VISIBLE);
                } else {
                    emailText.setVisibility(View.INVISIBLE);
                }
                break;
        }

        hasChanges = true;
    }

    /**
     * Sends both flags together, email as a BooleanFlagUserProperty and push as an
     * OptInUserProperty, behind a progress dialog. The dialog is dismissed in both outcomes, but
     * only success clears hasChanges and leaves the screen.
     */
    private void savePreferences() {
        if (hasChanges) {
            final ComponentHolder components = new UserPropertyCollection(
                    new BooleanFlagUserProperty(emailEnabled),
                    new OptInUserProperty(pushEnabled)
            );

            LegacyProgressDialog.showProgress(this, getString(R.string.notificationPrefStatus));
            ConnectivityMonitor.runWithCallback(new ConnectivityMonitor.ThrowingRunnable() {
                                 @Override
                                 public void run() throws Exception {
                                     NomNomApplication.getComponentFromContext(getApplicationContext()).userRepository().updateProfile(components);
                                 }
                             },
                    new ConnectivityMonitor.ConnectivityCallback() {
                        @Override
                        public void run(Throwable error) {
                            if (error == null) {
                                hasChanges = false;
                                LegacyProgressDialog.dismissProgress();
                                navigateUp();
                            } else {
                                LegacyProgressDialog.dismissProgress();
                                AppUtils.showErrorException(NotificationPreferencesActivity.this, error);
                            }
                        }
                    }
            );
        } else {
            navigateUp();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly; savePreferences decides when navigateUp runs.
        savePreferences();
    }

    // leaves the screen as the back button does
    private void navigateUp() {
        // Calls the superclass directly, because this class's own onBackPressed would start the
        // save again.
        super.onBackPressed();
    }

}
