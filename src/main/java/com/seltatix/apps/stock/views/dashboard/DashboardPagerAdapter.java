package com.seltatix.apps.stock.views.dashboard;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.seltatix.nomnom.android.common.BaseFragment;

import java.util.List;

public class DashboardPagerAdapter extends FragmentPagerAdapter {
    /**
     * Caller's list, used as given and written to by instantiateItem.
     */
    private List<BaseFragment> fragments;

    @Override
    public Fragment getItem(int position) {
        // Called only when the FragmentManager has no fragment for this position yet.
        return getFragmentAt(position);
    }

    public DashboardPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        // 1: only the current fragment is resumed
        super(fm, 1);
        this.fragments = fragments;
    }

    public BaseFragment getFragmentAt(int index) {
        return fragments.get(index);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // May return a fragment the manager restored rather than one from getItem.
        Fragment frag = (Fragment) super.instantiateItem(container, position);

        // we may have recreated the fragment, by doing so we now have a new Fragment and we need to
        // update this reference in our list.
        if (position >= 0 && position < fragments.size() && frag instanceof BaseDashboardFragment) {
            fragments.set(position, (BaseDashboardFragment) frag);
        }

        return frag;
    }
}
