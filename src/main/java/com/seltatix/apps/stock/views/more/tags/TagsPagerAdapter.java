/*
 * Supplies the two pages of the tags pager: the drop form at position 0 and the user's tag list at
 * position 1.
 */
package com.seltatix.apps.stock.views.more.tags;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.seltatix.apps.stock.NomNomApplication;
import com.seltatix.apps.stock.R;

public class TagsPagerAdapter extends FragmentPagerAdapter {
    public TagsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // Any position above 0 is titled viewTags, so only position 0 gets dropTags.
        if (position > 0) {
            return NomNomApplication.getInstance().getString(R.string.viewTags);
        } else {
            return NomNomApplication.getInstance().getString(R.string.dropTags);
        }
    }

    @Override
    public Fragment getItem(int position) {
        // The pager asks only for positions below getCount, which is 2, so the null default is not
        // reached from it.
        switch (position) {
            case 0:
                return DropTagFragment.newInstance();
            case 1:
                return ShowUserTagsFragment.newInstance();

            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return 2;
    }
}
