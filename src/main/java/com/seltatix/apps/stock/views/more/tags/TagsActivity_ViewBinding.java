/*
 * Assigns TagsActivity's pager and tab layout from the source view and sets them back to null on
 * unbind.
 */
package com.seltatix.apps.stock.views.more.tags;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.seltatix.apps.stock.R;

public class TagsActivity_ViewBinding implements Unbinder {
    private TagsActivity target;

    public TagsActivity_ViewBinding(TagsActivity target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        // The tab layout id comes from a different generated resource class than the pager id; the
        // lookup throws if that view is absent or is not a TabLayout.
        target.tabLayout = Utils.findRequiredViewAsType(source, com.olo.bostonmarket.R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    }

    @Override
    public void unbind() {
        TagsActivity target = this.target;
        this.target = null;

        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.viewPager = null;
        target.tabLayout = null;

    }
}
