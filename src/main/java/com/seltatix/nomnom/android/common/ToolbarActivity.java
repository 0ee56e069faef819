/*
 * Both setContentView overrides run setupToolbar after the layout is inflated, so the toolbar
 * field always comes from the current content view. When the layout has no R.id.toolbar, toolbar
 * stays null and the toolbar setters do nothing. showTitleWithSubtitle then falls back through the
 * action bar, the toolbar and the activity title, in that order.
 */
package com.seltatix.nomnom.android.common;

import android.view.MenuItem;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Base of the app's screens: the layout's R.id.toolbar becomes the action bar, with a back
 * button (a close button where {@link #isCloseButtonShown()}) that leaves the screen, and the
 * title, subtitle, logo and navigation icon the screens and their fragments set.
 */
public class ToolbarActivity extends AppCompatActivity {

    @Nullable
    protected Toolbar toolbar;
    /**
     * While this is null, getCloseDescription picks a string resource based on isCloseButtonShown.
     */
    private String closeDescription;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Must follow super, because findViewById only finds views once the new content is set.
        setupToolbar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        setupToolbar();
    }

    protected void setupToolbar() {
        // Looked up again each time, so a new layout without a toolbar clears the earlier one.
        toolbar = findViewById(R.id.toolbar);
        if (toolbar == null) {
            return;
        }
        // Must come before getSupportActionBar, which wraps this toolbar from here on.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
        }
        // Runs only after the toolbar has become the action bar; before that, the null check in
        // setHomeButtonEnabled would make it do nothing.
        setHomeButtonEnabled(true);
        if (isCloseButtonShown()) {
            // Only subclasses returning true from isCloseButtonShown get the close icon and the
            // close description.
            setCloseIcon(R.drawable.common_ic_close);
            setNavigationButtonDescription(getCloseDescription());
        }
    }

    protected boolean isCloseButtonShown() {
        return false;
    }

    public String getCloseDescription() {
        if (closeDescription != null) {
            return closeDescription;
        }
        // For example, with no custom text and isCloseButtonShown false, this gives the
        // back-navigation string.
        return getString(isCloseButtonShown() ? R.string.common_view_info_accessibility_close
                : R.string.common_view_info_accessibility_back_navigation);
    }

    public void setCloseDescription(String closeDescription) {
        this.closeDescription = closeDescription;
        // Applied to the toolbar at once if one exists. Either way, getCloseDescription returns
        // the stored value from now on.
        setNavigationButtonDescription(closeDescription);
    }

    public void setHomeButtonEnabled(boolean enabled) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(enabled);
            // The home button is made clickable and shown together.
            actionBar.setDisplayHomeAsUpEnabled(enabled);
        }
    }

    public void setCloseIcon(@DrawableRes int iconRes) {
        if (toolbar != null) {
            toolbar.setNavigationIcon(iconRes);
        }
    }

    public void setNavigationButtonDescription(String description) {
        if (toolbar != null) {
            toolbar.setNavigationContentDescription(description);
        }
    }

    public void setLogoShown(boolean shown) {
        // Looked up on each call; layouts without the logo view ignore this.
        View logo = findViewById(R.id.toolbarLogo);
        if (logo != null) {
            logo.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    public void showTitle(String title) {
        showTitleWithSubtitle(title, null);
    }

    public void showTitleWithSubtitle(String title, String subtitle) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // through the action bar, so that the activity's label does not replace it after onCreate
            actionBar.setTitle(title);
            // A null subtitle clears any subtitle already shown, which showTitle relies on.
            actionBar.setSubtitle(subtitle);
        } else if (toolbar != null) {
            toolbar.setTitle(title);
            toolbar.setSubtitle(subtitle);
        } else {
            // With no toolbar at all, the activity's own title is the last place left to show it.
            setTitle(title);
        }
    }

    public void setTitleClickListener(View.OnClickListener listener) {
        if (toolbar != null) {
            toolbar.setOnClickListener(listener);
            // Clickability follows the listener, so passing null also turns clicks off again.
            toolbar.setClickable(listener != null);
        }
    }

    // View.VISIBLE, View.INVISIBLE or View.GONE
    public void setToolbarVisibility(int visibility) {
        if (toolbar != null) {
            toolbar.setVisibility(visibility);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home or up item acts like the system back button, so both take the same path.
            onBackPressed();
            return true;
        }
        // Every other menu item goes to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
