/*
 * Concrete binding for the recommendations section that sets the root ConstraintLayout to GONE for
 * an empty list. setRecommendations stores the list and sets bit 0x1, and invalidateAll sets 0x2.
 * executeBindings runs the visibility check when either bit is set and writes the result to the
 * root. The list is read from the field at bind time, so items added to or removed from the same
 * list object show only after a later setRecommendations or invalidateAll.
 */
package com.seltatix.apps.stock.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltatix.apps.stock.R;
import com.seltatix.nomnom.model.MenuItem2;

import java.util.ArrayList;

public class RecommendationsViewBinding extends RecommendationsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 3 belong to the three children. Slot 0 is the root, found through its binding
        // tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recommendationsTitle, 1);
        sViewsWithIds.put(R.id.recommendationsRecycler, 2);
        sViewsWithIds.put(R.id.pageIndicator, 3);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = -1L;

    public RecommendationsViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, numbered 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private RecommendationsViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because the list is not observed for changes.
        super(bindingComponent, root, 0
                , (com.seltatix.nomnom.android.viewpager.indicator.CirclePageIndicator) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
                , (android.widget.TextView) bindings[1]
        );
        // The root is kept in a field because executeBindings sets its visibility.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 forces the visibility pass even before any list has been set.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setRecommendations(@Nullable ArrayList<MenuItem2> Recommendations) {
        this.recommendations = Recommendations;
        synchronized (this) {
            // 0x1 falls in the 0x3 mask, so the next executeBindings recomputes visibility.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int recommendationsIsEmptyVisibility = 0;
        boolean recommendationsIsEmpty = false;
        ArrayList<MenuItem2> recommendations = this.recommendations;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null list leaves recommendationsIsEmpty false, so the section stays VISIBLE, and
            // only a non-null empty list hides it. For example, an empty ArrayList yields GONE,
            // while a list of two items yields VISIBLE.
            if (recommendations != null) {
                // read recommendations.isEmpty()
                recommendationsIsEmpty = recommendations.isEmpty();
            }
            if ((dirtyFlags & 0x3L) != 0) {
                // Bits 0x8 and 0x4 go only into the local copy and record which branch was taken.
                if (recommendationsIsEmpty) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }

            // the whole section is hidden when there is nothing to recommend
            recommendationsIsEmptyVisibility = recommendationsIsEmpty ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // GONE also removes the section from layout, so it takes up no space.
            this.mboundView0.setVisibility(recommendationsIsEmptyVisibility);
        }
    }
}
