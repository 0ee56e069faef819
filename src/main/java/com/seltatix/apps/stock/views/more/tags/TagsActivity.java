/*
 * Screen hosting a two-tab pager, one tab to drop tags and one to view them, under a titled
 * toolbar.
 */
package com.seltatix.apps.stock.views.more.tags;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.seltatix.apps.stock.R;
import com.seltatix.nomnom.android.common.ToolbarActivity;

public class TagsActivity extends ToolbarActivity {
    TagsPagerAdapter pagerAdapter;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(com.olo.bostonmarket.R.id.tabLayout)
    TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, which looks the pager and tab views up
        // in it.
        setContentView(R.layout.activity_tags);
        ButterKnife.bind(this);
        showTitle(getString(R.string.tagsTitle));
        setupViewPager();

    }

    private void setupViewPager() {
        pagerAdapter = new TagsPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Runs after the adapter is set, so the tab layout builds one tab per page, titled by
        // getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }
}
