/*
 * Supplies the two ordering tabs to a ViewPager: recent orders at position 0 and favorites at
 * position 1. Their titles are read from string resources when the adapter is built. getItem
 * builds each page fresh, and because getItemPosition never keeps a position, every page is
 * rebuilt after notifyDataSetChanged.
 */
package com.seltatix.apps.stock.views.order;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.views.order.favorites.OrderFavoritesFragment;
import com.seltatix.apps.stock.views.order.recent.OrderRecentsFragment;

public class OrderPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {

  private Context context;
  /**
   * Must equal the length of titles, because getPageTitle indexes that array directly and a larger
   * count would throw.
   */
  final int pageCount = 2;

  private String titles[];

  public OrderPagerAdapter(FragmentManager fm, Context context) {
    super(fm);
    this.context = context;
    titles = new String[] {
        context.getString(R.string.orderRecentHeader),
        context.getString(R.string.orderFavoriteHeader)
    };
  }

  @Override
  public Fragment getItem(int page) {
    Fragment fragment;
    if (page == 0) {
      fragment = OrderRecentsFragment.newInstance();
    } else {
      fragment = OrderFavoritesFragment.newInstance();
    }
    return fragment;
  }

  @Override
  public int getCount() {
    return pageCount;
  }

  @Override
  public CharSequence getPageTitle(int pos)
  {
    return titles[pos];
  }

  // Always recreate pages when the data set changes
  @Override
  public int getItemPosition(Object object) {
    // -2 is PagerAdapter.POSITION_NONE.
    return -2;
  }


  @Override
  public void onPageScrolled(int i, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageSelected(int i) {
  }

  @Override
  public void onPageScrollStateChanged(int i) {

  }
}
