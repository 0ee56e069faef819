/*
 * ButterKnife binding that assigns DashboardActivity's bottom navigation and view pager from the
 * source view, and clears both fields on unbind.
 */
package com.seltatix.apps.stock.views.dashboard;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.seltatix.apps.stock.R;

public class DashboardActivity_ViewBinding implements Unbinder {
    private DashboardActivity target;

    public DashboardActivity_ViewBinding(DashboardActivity target, View source) {
        this.target = target;

        // Throws if either id is missing under source or the view found has a different type.
        target.bottomNavigation = Utils.findRequiredViewAsType(source, R.id.bottomNavigation, "field 'bottomNavigation'", BottomNavigationView.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        DashboardActivity target = this.target;
        // unbind may run only once: target is nulled on the first call, so a second call throws
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bottomNavigation = null;
        target.viewpager = null;
    }
}
