/*
 * Holds the two rewards layout views, a title and a RecyclerView, as final fields set once by a
 * subclass constructor; it declares no variables or listeners.
 */
package com.seltatix.apps.stock.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RewardsBinding extends ViewDataBinding {
    @NonNull
    public final TextView rewardsTitle;
    @NonNull
    public final RecyclerView rewardsList;

    protected RewardsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                             TextView rewardsTitle, RecyclerView rewardsList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rewardsTitle = rewardsTitle;
        this.rewardsList = rewardsList;
    }
}
