/*
 * Base for dashboard pages that push their toolbar and navigation settings into the hosting
 * ToolbarActivity. onAttach, onResume and back navigation all run onBackNavigated, which in order
 * sets the logo, title and title click listener, then the navigation icon and its accessibility
 * description, then the toolbar style, and finally, only when the host is a DashboardActivity,
 * bottom-navigation visibility. Subclasses shape the result by overriding the protected hooks at
 * the end; the other lifecycle overrides only log.
 */
package com.seltatix.apps.stock.views.dashboard;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.seltatix.apps.stock.R;
import com.seltatix.nomnom.android.common.BackHandlingFragment;
import com.seltatix.nomnom.android.common.BaseFragment;
import com.seltatix.nomnom.android.common.ToolbarActivity;

import logging.util.ErrorLogger;

import java.util.List;

public abstract class BaseDashboardFragment extends BaseFragment {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs after super.onAttach, so getActivity() already returns the host that the helpers
        // cast.
        onBackNavigated();

        ErrorLogger.debug("onAttach: " + this);
    }


    @Override
    public void onBackNavigated() {
        // Each helper reads getActivity() itself and does nothing when it is null.
        hideRefreshing();
        showRefreshing();
        updateToolbarVisibility();
        hideLoading();

    }

    private void hideLoading() {

        // The host must be a ToolbarActivity because the cast comes before any check; bottom-nav
        // visibility is set only for a DashboardActivity host.
        ToolbarActivity activity = (ToolbarActivity) getActivity();
        if (activity != null && activity instanceof DashboardActivity) {
            DashboardActivity dashboardActivity = (DashboardActivity) activity;
            dashboardActivity.setBottomNavVisible(isBottomNavigationVisible());
        }
    }

    private void showRefreshing() {
        ToolbarActivity activity = (ToolbarActivity) getActivity();

        if (activity != null) {
            boolean showBackIcon = isBackNavigationEnabled();
            // The home button follows isBackNavigationEnabled alone, even when the close icon is
            // chosen below.
            activity.setHomeButtonEnabled(showBackIcon);

            String iconCDTitle;
            // Icon priority: close icon first, then back arrow, else the menu icon. Example:
            // isCloseButtonShown false and isBackNavigationEnabled true gives back_btn with the
            // back-navigation description.
            if (isCloseButtonShown()) {
                activity.setCloseIcon(R.drawable.ic_cross_black);
                iconCDTitle = getNavigateUpTitle();

            } else if (showBackIcon) {
                activity.setCloseIcon(R.drawable.back_btn);
                iconCDTitle = getActivity()
                        .getString(R.string.common_view_info_accessibility_back_navigation);
            } else {
                activity.setCloseIcon(R.drawable.ic_menu);
                iconCDTitle = ((ToolbarActivity) getActivity())
                        .getString(
                                R.string
                                        .common_view_info_accessibility_hamburger_navigation_collapsed);
            }
            activity.setNavigationButtonDescription(iconCDTitle);
        }
    }

   /**
    * Content description for the close icon, overridable by subclasses; getString requires the
    * fragment to be attached.
    */
   public String getNavigateUpTitle() {
       return getString(R.string.navigateUp);
   }

    /**
     * Sets the toolbar logo, title, subtitle and title click listener.
     */
    private void hideRefreshing() {

        // Logo visibility comes from isToolbarVisible, and the title and subtitle from
        // getScreenName and getCustomTitle.
        ToolbarActivity activity = (ToolbarActivity) getActivity();

        if (activity != null) {
            boolean showLogo = isToolbarVisible();
            activity.setLogoShown(showLogo);
            activity.showTitleWithSubtitle(getScreenName(), getCustomTitle());

            // The default getNavigationClickListener returns null.
            activity.setTitleClickListener(getNavigationClickListener());
        }
    }

    private void updateToolbarVisibility() {
        ToolbarActivity activity = (ToolbarActivity) getActivity();
        if (activity != null) {
            // With the default getToolbarStyle this passes 0.
            activity.setToolbarVisibility(getToolbarStyle());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ErrorLogger.debug("onResume: " + this);
        // Reapplies the toolbar settings each time the page comes back to the foreground, because
        // they live on the shared activity.
        onBackNavigated();
    }

    @Override
    public void onPause() {
        super.onPause();
        ErrorLogger.debug("onPause: " + this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ErrorLogger.debug("onDestroyView: " + this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        ErrorLogger.debug("onDetach: " + this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ErrorLogger.debug("onDestroy: " + this);
    }

    @Override
    public void dispatchBackToChildren() {

        FragmentManager childFragmentManager = getChildFragmentManager();

        List<Fragment> childCallbacks = childFragmentManager.getFragments();
        int activeChildFragmentCount = 0;
        // Walks the child fragments from last to first and passes back navigation to the first
        // BackHandlingFragment whose menu is visible, then stops, so the count is never above one.
        // Only when no child qualifies does this fragment reapply its own toolbar settings.
        for (int x = childCallbacks.size() - 1; x >= 0; x--) {
            Fragment childFragment = childCallbacks.get(x);
            if (childFragment instanceof BackHandlingFragment) {
                if (childFragment.isMenuVisible()) {
                    activeChildFragmentCount++;
                    BackHandlingFragment childFrag = (BackHandlingFragment) childFragment;
                    childFrag.onBackNavigated();
                    break;
                }
            }
        }

        // if no more active child fragments call onBackNavigated and finish navigation
        if (activeChildFragmentCount == 0) {
            onBackNavigated();
        }
    }

    /**
     * Default hooks: toolbar style 0, no back arrow, no title click listener, bottom navigation
     * and logo shown, no close button. Subclasses override them to change what onBackNavigated
     * applies.
     */
    protected int getToolbarStyle() {
        return 0;
    }

    protected boolean isBackNavigationEnabled() {
        return false;
    }

    protected View.OnClickListener getNavigationClickListener(){
        return null;
    }

    public boolean isBottomNavigationVisible() {
        return true;
    }

    protected boolean isToolbarVisible() {
        return true;
    }

    protected boolean isCloseButtonShown() {
        return false;
    }


}
