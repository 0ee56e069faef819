/*
 * A MaterialDrawer row with Facebook, Twitter and Instagram buttons and a log-out button.
 * getViewHolder builds a SocialViewHolder through SocialViewHolderFactory, which sets the click
 * listeners and the log-out callback. bindView then gives the holder the activity used to open
 * social links and shows or hides log-out by login state. Each click is routed by view id to
 * SocialLinkLauncher or to the callback.
 */
package com.seltatix.apps.stock.views.dashboard;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import com.seltatix.apps.stock.NomNomApplication;
import com.seltatix.apps.stock.R;
import com.seltatix.nomnom.android.common.ActivityNavigator;
import com.seltatix.nomnom.android.common.utils.SocialLinkLauncher;

import rx.functions.Action0;

/**
 * Drawer item with the social links and the log out button.
 */
public class SocialDrawerItem extends com.mikepenz.materialdrawer.model.BaseDrawerItem<SocialDrawerItem, SocialDrawerItem.SocialViewHolder> {

    /**
     * Used to read page ids from resources and to launch the social links; copied into each holder
     * on bind.
     */
    private Activity activity;
    private Action0 logOutCallback;

    public SocialDrawerItem(Activity activity, Action0 logOutCallback) {
        this.activity = activity;
        this.logOutCallback = logOutCallback;
    }

    @Override
    public void bindView(SocialDrawerItem.SocialViewHolder holder, List<Object> payloads) {
        // Holders get the activity only here, not in their constructor, so social clicks depend on
        // bindView having run for that holder.
        holder.activity = activity;

        View logOutButton = holder.itemView.findViewById(R.id.drawer_log_out_button);
        // Login state is read on every bind, so rebinding the row updates the log-out button after
        // login or logout; animateVisibility shows it when true.
        boolean isLoggedIn = NomNomApplication.isLoggedIn();
        ActivityNavigator.animateVisibility(logOutButton, isLoggedIn);

    }

    @Override
    public SocialViewHolder getViewHolder(View v) {
        // Creates a new factory for each holder; it only forwards logOutCallback.
        return new SocialViewHolderFactory(logOutCallback).create(v);
    }

    @Override
    public int getType() {
        // Used by the drawer as this row's view type, so it must not equal another item type's
        // value.
        return R.id.facebook_button;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.row_dashboard_social_item;
    }

    public static class SocialViewHolder extends com.mikepenz.materialdrawer.model.BaseViewHolder implements View.OnClickListener {
        Activity activity;
        Action0 logOutCallback;

        public SocialViewHolder(View itemView, Action0 logOutCallback) {
            super(itemView);
            this.logOutCallback = logOutCallback;
            // The holder itself is the one listener for all four buttons; onClick tells them apart
            // by id.
            itemView.findViewById(R.id.drawer_log_out_button).setOnClickListener(this);
            itemView.findViewById(R.id.facebook).setOnClickListener(this);
            itemView.findViewById(R.id.twitter).setOnClickListener(this);
            itemView.findViewById(R.id.instagram).setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Clicks from any other view id do nothing.
            switch (v.getId()) {
                case R.id.facebook:
                    openFacebook();
                    break;
                case R.id.twitter:
                    openTwitter();
                    break;
                case R.id.instagram:
                    openInstagram();
                    break;
                case R.id.drawer_log_out_button:
                    logOut();
            }
        }

        private void logOut() {
            // Log-out is left entirely to the callback given at construction.
            logOutCallback.call();
        }

        /**
         * Facebook needs both a page id and a page URL; both come from string resources.
         */
        private void openFacebook() {
            Resources resources = activity.getResources();
            String pageId = resources.getString(R.string.facebookPageId);
            String profileUrl = resources.getString(R.string.facebookPageUrl);
            SocialLinkLauncher.openFacebook(activity, pageId, profileUrl);
        }

        /**
         * Twitter and Instagram get only an account id from string resources.
         */
        private void openTwitter() {
            String id = activity.getResources().getString(R.string.twitterPageId);
            SocialLinkLauncher.openTwitter(activity, id);
        }

        private void openInstagram() {
            String id = activity.getResources().getString(R.string.instagramPageId);
            SocialLinkLauncher.openInstagram(activity, id);
        }
    }

    /**
     * our ViewHolderFactory implementation
     */
    public static class SocialViewHolderFactory {
        /**
         * Callback shared by every holder this factory creates.
         */
        private Action0 logOutCallback;

        public SocialViewHolderFactory(Action0 logOutCallback) {
            this.logOutCallback = logOutCallback;
        }

        public SocialViewHolder create(View v) {
            return new SocialViewHolder(v, logOutCallback);
        }
    }

}
