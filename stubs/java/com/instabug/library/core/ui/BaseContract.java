// Stand-in for the Instabug SDK's view/presenter contract (the SDK is not served).
package com.instabug.library.core.ui;

public interface BaseContract {

    interface View<T> {
        T getViewContext();
    }

    interface Presenter {
    }
}
