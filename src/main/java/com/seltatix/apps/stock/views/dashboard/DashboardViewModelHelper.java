package com.seltatix.apps.stock.views.dashboard;

import androidx.lifecycle.ViewModelProvider;

/**
 * Helper for {@link DashboardActivity}, assigns the view model factory of the activity.
 */
public final class DashboardViewModelHelper {
    /**
     * Writes the activity's field directly; a null factory is stored as is.
     */
    public static void setViewModelFactory(DashboardActivity activity, ViewModelProvider.Factory modelFactory) {
        activity.viewModelFactory = modelFactory;
    }
}
