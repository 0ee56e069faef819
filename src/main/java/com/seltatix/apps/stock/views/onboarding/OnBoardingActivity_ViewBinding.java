package com.seltatix.apps.stock.views.onboarding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.olo.bostonmarket.R;
import com.seltatix.nomnom.android.viewpager.indicator.CirclePageIndicator;

public class OnBoardingActivity_ViewBinding implements Unbinder {
  private OnBoardingActivity target;

  private View sourceView;

  public OnBoardingActivity_ViewBinding(OnBoardingActivity target, View source) {
    this.target = target;

    View view;
    target.viewpager = butterknife.a.b_2.a(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.parentContainer = butterknife.a.b_2.a(source, com.seltatix.apps.stock.R.id.parentContainer, "field 'parentContainer'", RelativeLayout.class);
    target.circlePageIndicator = butterknife.a.b_2.a(source, com.seltatix.apps.stock.R.id.circlePageIndicator, "field 'circlePageIndicator'", CirclePageIndicator.class);
    view = butterknife.a.b_2.a(source, com.seltatix.apps.stock.R.id.continueAsGuest, "field 'mContinueAsGuest' and method 'continueAsGuest'");
    target.mContinueAsGuest = butterknife.a.b_2.b(view, com.seltatix.apps.stock.R.id.continueAsGuest, "field 'mContinueAsGuest'", Button.class);
    sourceView = view;

    sourceView.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public void a(View p0) {
        target.continueAsGuest();
      }
    });

  }

}
