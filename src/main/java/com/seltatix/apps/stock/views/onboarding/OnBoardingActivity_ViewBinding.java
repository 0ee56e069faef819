/*
 * Connects OnBoardingActivity to its layout. The constructor looks up each required view in the
 * source tree, stores it in the activity's fields and attaches a click listener that calls
 * continueAsGuest, and unbind undoes all of it. A missing id or a view of the wrong type makes the
 * lookup throw at bind time instead of leaving a null field.
 */
package com.seltatix.apps.stock.views.onboarding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.olo.bostonmarket.R;
import com.seltatix.nomnom.android.viewpager.indicator.CirclePageIndicator;

public class OnBoardingActivity_ViewBinding implements Unbinder {
  private OnBoardingActivity target;

  private View sourceView;

  public OnBoardingActivity_ViewBinding(OnBoardingActivity target, View source) {
    this.target = target;

    View view;
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.parentContainer = Utils.findRequiredViewAsType(source, com.seltatix.apps.stock.R.id.parentContainer, "field 'parentContainer'", RelativeLayout.class);
    target.circlePageIndicator = Utils.findRequiredViewAsType(source, com.seltatix.apps.stock.R.id.circlePageIndicator, "field 'circlePageIndicator'", CirclePageIndicator.class);
    // The continue-as-guest view is looked up once and serves as both the button field and the
    // click source kept in sourceView, so unbind can remove the listener later.
    view = Utils.findRequiredView(source, com.seltatix.apps.stock.R.id.continueAsGuest, "field 'mContinueAsGuest' and method 'continueAsGuest'");
    target.mContinueAsGuest = Utils.castView(view, com.seltatix.apps.stock.R.id.continueAsGuest, "field 'mContinueAsGuest'", Button.class);
    sourceView = view;

    // The debouncing listener drops clicks that arrive in quick succession, which keeps a double
    // tap from running continueAsGuest twice.
    sourceView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.continueAsGuest();
      }
    });

  }

  @Override
  public void unbind() {
    OnBoardingActivity target = this.target;
    // unbind may run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.parentContainer = null;
    target.circlePageIndicator = null;
    target.mContinueAsGuest = null;

    sourceView.setOnClickListener(null);
    sourceView = null;
  }
}
