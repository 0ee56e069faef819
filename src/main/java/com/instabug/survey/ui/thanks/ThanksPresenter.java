package com.instabug.survey.ui.thanks;

import com.instabug.library.Feature;
import com.instabug.library.core.InstabugCore;
import com.instabug.library.core.ui.BasePresenter;

/**
 * Chooses whether the thanks screen shows powered-by branding, based on the white-labeling feature
 * state.
 */
class ThanksPresenter extends BasePresenter<ThanksContract.ThanksView> implements ThanksContract.ThanksPresenterContract {

    public ThanksPresenter(ThanksContract.ThanksView thanksView) {
        super(thanksView);
    }

    public void updateBranding() {
        // Both the view holder and the view it yields are null-checked, so nothing happens once
        // the view is gone; only ENABLED hides branding, and any other state shows it.
        if (view != null) {
            ThanksContract.ThanksView thanksView = view.get();
            if (thanksView != null) {
                if (InstabugCore.getFeatureState(Feature.WHITE_LABELING) == Feature.State.ENABLED) {
                    thanksView.hidePoweredBy();
                } else {
                    thanksView.showPoweredBy();
                }
            }
        }
    }
}
