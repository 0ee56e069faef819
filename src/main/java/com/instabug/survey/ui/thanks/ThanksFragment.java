/*
 * Shows a thank-you screen. onCreate creates a ThanksPresenter, and initViews colors the title and
 * icon from the theme, asks the presenter to decide on powered-by branding, starts the entrance
 * animations and adjusts the icon margin for the primary view type. The presenter answers by
 * calling showPoweredBy or hidePoweredBy back on this fragment.
 */
package com.instabug.survey.ui.thanks;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.instabug.library.Instabug;
import com.instabug.library.InstabugColorTheme;
import com.instabug.library.core.ui.BaseFragment;
import com.instabug.library.util.Colorizer;
import com.instabug.survey.R;
import com.instabug.survey.utils.PoweredByUtils;
import com.instabug.survey.ui.SurveyActivity;
import com.instabug.survey.ui.ViewType;

public class ThanksFragment extends BaseFragment<ThanksPresenter> implements ThanksContract.ThanksView {

    private ImageView thanksImage;
    private TextView titleView;
    private TextView subtitleView;
    private LinearLayout pbiContainer;

    public static ThanksFragment newInstance() {
        Bundle args = new Bundle();
        ThanksFragment fragment = new ThanksFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.instabug_survey_fragment_thanks_dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initViews calls presenter.updateBranding, so the presenter is created here, before the
        // view is built.
        presenter = new ThanksPresenter(this);
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        thanksImage = (ImageView) findViewById(R.id.instabug_img_thanks);
        titleView = (TextView) findViewById(R.id.txt_thanks_title);
        subtitleView = (TextView) findViewById(R.id.txtSubTitle);
        pbiContainer = (LinearLayout) findViewById(R.id.instabug_pbi_container);
        // The light theme uses the primary color for the title; any other theme uses white.
        if (Instabug.getTheme() == InstabugColorTheme.InstabugColorThemeLight) {
            titleView.setTextColor(Instabug.getPrimaryColor());
        } else {
            titleView.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
        }
        // The icon and its background drawable are both tinted with the primary color.
        thanksImage.setColorFilter(Instabug.getPrimaryColor());
        thanksImage.setBackgroundDrawable(Colorizer.getPrimaryColorTintedDrawable
                (ContextCompat.getDrawable(getContext(),
                        R.drawable.ic_thanks_background)));
        presenter.updateBranding();
        startEntranceAnimations();
        adjustImageMargins();
    }

    private void startEntranceAnimations() {
        final Animation scaleAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.ib_srv_anim_fade_in_scale);
        final Animation moveAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.ib_srv_anim_fly_in);
        final Animation moveAnimationSubtitle = AnimationUtils.loadAnimation(getContext(), R.anim.ib_srv_anim_fly_in);

        // The image scale starts at once, the title flies in after 300 ms and the subtitle after
        // 400 ms, staggering the two texts by 100 ms.
        moveAnimation.setStartOffset(300);
        moveAnimationSubtitle.setStartOffset(400);

        // The animations start from a global layout callback, so they run once the views have been
        // laid out.
        titleView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        thanksImage.startAnimation(scaleAnimation);
                        titleView.startAnimation(moveAnimation);
                        subtitleView.startAnimation(moveAnimationSubtitle);
                    }
                });

    }

    @Override
    public void showPoweredBy() {
        // Fills the branding container looked up in initViews.
        PoweredByUtils.showPoweredBy(getContext(), pbiContainer);
    }

    private void adjustImageMargins() {
        if (getActivity() != null) {
            // Only when the host SurveyActivity reports ViewType.PRIMARY does the icon get a
            // 16-pixel bottom margin; a null or any other view type keeps the layout's margins.
            if (((SurveyActivity) getActivity()).getViewType() != null && ((SurveyActivity) getActivity()).getViewType() == ViewType.PRIMARY) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) thanksImage.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 16);
                thanksImage.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void hidePoweredBy() {
        // Hiding works from the fragment's root view rather than from the container.
        PoweredByUtils.hidePoweredBy(getView());
    }
}
