// Stand-in for the Instabug SDK's presenter base (the SDK is not served): holds its view weakly.
package com.instabug.library.core.ui;

import java.lang.ref.WeakReference;

public class BasePresenter<V> {

    protected WeakReference<V> view;

    public BasePresenter(V view) {
        this.view = new WeakReference<>(view);
    }
}
