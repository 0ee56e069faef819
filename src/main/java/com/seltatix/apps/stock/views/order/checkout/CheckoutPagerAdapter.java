/*
 * Builds a two-page checkout pager, with pickup first and delivery second, titled from string
 * resources. The titles array sets the page count, so it must stay in the same order as the
 * fragments that getItem returns. The page-change callbacks are present but take no action.
 */
package com.seltatix.apps.stock.views.order.checkout;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.apps.stock.R;

public class CheckoutPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

    /**
     * Holds the tab labels in page order, and its length is the pager's page count.
     */
    private String[] titles;

    public CheckoutPagerAdapter(FragmentManager fm, Context context, Basket basket) {
        super(fm);

        titles = new String[]{context.getString(R.string.checkoutOrderTypePickup),
                context.getString(R.string.checkoutOrderTypeDelivery)
        };
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 is pickup, and every other position, here only 1, falls through to delivery.
        if (position == 0) {
            return CheckoutPickupFragment.newInstance();
        } else {
            return CheckoutDeliveryFragment.newInstance();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Reads from the same array that getCount sizes, so a position outside 0..1 throws
        // ArrayIndexOutOfBoundsException.
        return titles[position];
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
