package com.seltatix.nomnom.android.common;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments: the name a screen is reported under and the back button's
 * hook, which the hosting screen hands down to the fragment it shows.
 */
public class BaseFragment extends Fragment {

    // null: the screen is not reported
    public String getScreenName() {
        return null;
    }

    // The back button was pressed while this fragment shows
    public void onBackNavigated() {
    }
}
