package com.seltatix.nomnom.android.common;

/**
 * A child fragment that is told when the user navigated back to it.
 */
public interface BackHandlingFragment {

    /**
     * Called after a back press has brought this fragment on screen again.
     */
    void onBackNavigated();
}
