/*
 * Abstract binding for a recommendations section with a title, a RecyclerView and a
 * CirclePageIndicator, plus one variable holding an ArrayList of MenuItem2. Subclasses implement
 * setRecommendations to store the list in the protected field and schedule a rebind.
 * getRecommendations returns whatever was last stored, and null before any set.
 */
package com.seltatix.apps.stock.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.seltatix.nomnom.android.viewpager.indicator.CirclePageIndicator;
import com.seltatix.nomnom.model.MenuItem2;

import java.util.ArrayList;

public abstract class RecommendationsBinding extends ViewDataBinding {

    @NonNull
    public final CirclePageIndicator pageIndicator;
    @NonNull
    public final RecyclerView recommendationsRecycler;
    @NonNull
    public final TextView recommendationsTitle;
    /**
     * Shared with subclasses, which read it during executeBindings.
     */
    protected ArrayList<MenuItem2> recommendations;

    protected RecommendationsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , CirclePageIndicator pageIndicator
            , RecyclerView recommendationsRecycler
            , TextView recommendationsTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pageIndicator = pageIndicator;
        this.recommendationsRecycler = recommendationsRecycler;
        this.recommendationsTitle = recommendationsTitle;
    }

    public abstract void setRecommendations(@Nullable ArrayList<MenuItem2> recommendations);

    @Nullable
    public ArrayList<MenuItem2> getRecommendations() {
        return recommendations;
    }

}
