// Stand-in for the Instabug SDK's fragment base (the SDK is not served): inflates the
// fragment's layout, lets it find its views and hands them to initViews.
package com.instabug.library.core.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment<P extends BaseContract.Presenter> extends Fragment {

    protected P presenter;
    protected View rootView;

    protected abstract int getLayout();

    protected abstract void initViews(View rootView, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayout(), container, false);
        initViews(rootView, savedInstanceState);
        return rootView;
    }

    public View findViewById(int id) {
        return rootView.findViewById(id);
    }

    public Fragment getViewContext() {
        return this;
    }
}
