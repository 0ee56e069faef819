/*
 * Pairs the thanks screen with its presenter; the view only shows or hides powered-by branding.
 */
package com.instabug.survey.ui.thanks;

import androidx.fragment.app.Fragment;

import com.instabug.library.core.ui.BaseContract;

public interface ThanksContract {

    interface ThanksView extends BaseContract.View<Fragment> {
        void showPoweredBy();

        void hidePoweredBy();
    }

    interface ThanksPresenterContract extends BaseContract.Presenter {

    }

}
