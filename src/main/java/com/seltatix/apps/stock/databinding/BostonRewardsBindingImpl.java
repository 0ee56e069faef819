/*
 * Wires the rewards screen's view tree into the typed fields of BostonRewardsBinding and handles
 * clicks on its two buttons. The static tables tell mapBindings where each view lands in a 24-slot
 * array, including two copies of one included layout that become child bindings. A long bitmask of
 * dirty flags, guarded by synchronized(this), records pending work: setters and invalidateAll set
 * bits and request a rebind, and executeBindings later takes and clears the mask and applies the
 * work. Button clicks return through onPositionClick, which forwards them to the current fragment
 * if one is set.
 */
package com.seltatix.apps.stock.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.seltatix.apps.stock.R;

public class BostonRewardsBindingImpl extends BostonRewardsBinding implements com.seltatix.apps.stock.clicks.PositionClickListener.PositionClickCallback {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 3 and 4 each host one include of the same layout; the binding for the container at
        // slot 3 goes into slot 5, and the one for slot 4 into slot 6. 24 is the total slot count,
        // matching the size passed to mapBindings.
        sIncludes = new IncludedLayouts(24);
        sIncludes.setIncludes(3, 
            new String[] {"place_orders_earn_points_layout"},
            new int[] {5},
            new int[] {com.seltatix.apps.stock.R.layout.place_orders_earn_points_layout});
        sIncludes.setIncludes(4, 
            new String[] {"place_orders_earn_points_layout"},
            new int[] {6},
            new int[] {com.seltatix.apps.stock.R.layout.place_orders_earn_points_layout});
        // Views found by resource id rather than by binding tag, each mapped to a fixed slot;
        // slots 7 to 23 are filled this way, leaving 0 to 6 for tagged views and includes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView20, 7);
        sViewsWithIds.put(R.id.imageView18, 8);
        sViewsWithIds.put(R.id.imageView21, 9);
        sViewsWithIds.put(R.id.imageView22, 10);
        sViewsWithIds.put(R.id.imageView25, 11);
        sViewsWithIds.put(R.id.imageView24, 12);
        sViewsWithIds.put(R.id.imageView26, 13);
        sViewsWithIds.put(com.olo.bostonmarket.R.id.swipe_refresh_layout, 14);
        sViewsWithIds.put(R.id.container, 15);
        sViewsWithIds.put(R.id.app_bar_layout, 16);
        sViewsWithIds.put(R.id.collapsing_layout, 17);
        sViewsWithIds.put(R.id.boston_rewards_points_count, 18);
        sViewsWithIds.put(R.id.boston_rewards_tab_layout, 19);
        sViewsWithIds.put(R.id.boston_home_order_recent_orders_tab, 20);
        sViewsWithIds.put(R.id.boston_my_rewards_tab, 21);
        sViewsWithIds.put(R.id.rewards_recycler_view, 22);
        sViewsWithIds.put(R.id.rewardTooltip, 23);
    }
    // views
    @NonNull
    private final RelativeLayout earnPointsBanner;
    /**
     * Binding of the include at slot 6; private, unlike the one at slot 5, so it is reached only
     * inside this class.
     */
    @NonNull
    private final DividerBinding secondEarnPointsLayout;
    // listeners
    private final android.view.View.OnClickListener mRewardsListener2;
    /**
     * Both listeners are created once in the constructor and reused; each calls back into
     * onPositionClick with its own source number.
     */
    private final android.view.View.OnClickListener mRewardsListener1;

    public BostonRewardsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns views and included bindings in an
        // array indexed by the slots in the static tables.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private BostonRewardsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed local fields; field 0 is earnPointsLayout, handled in
        // onFieldChange. Each slot is cast to the type of the matching base constructor parameter,
        // so changing a slot in the tables means changing it here too.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[16]
            , (com.google.android.material.tabs.TabItem) bindings[20]
            , (com.google.android.material.tabs.TabItem) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (com.seltatix.apps.stock.views.components.BostonTabLayout) bindings[19]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[17]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[15]
            , (android.widget.FrameLayout) bindings[3]
            , (com.seltatix.apps.stock.databinding.DividerBinding) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.ImageView) bindings[23]
            , (com.seltatix.apps.stock.views.common.NomNomViewSwitcher) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[14]
            );
        // Removes the binding tag from a tagged view once it has been collected.
        this.earnPointsContainer.setTag(null);
        // Registers the included binding as a child of this one, so its rebinds are coordinated
        // with this binding.
        setContainedBinding(this.earnPointsLayout);
        this.earnPointsBanner = (RelativeLayout) bindings[4];
        this.earnPointsBanner.setTag(null);
        this.secondEarnPointsLayout = (com.seltatix.apps.stock.databinding.DividerBinding) bindings[6];
        setContainedBinding(this.secondEarnPointsLayout);
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.viewSwitcher.setTag(null);
        // Stores this binding on the root view so the binding can later be found from the view.
        setRootTag(root);
        // listeners
        mRewardsListener2 = new com.seltatix.apps.stock.clicks.PositionClickListener(this, 2);
        // Source numbers must match the cases in onPositionClick: 1 reaches onPrimaryButtonClick
        // and 2 reaches onSecondaryButtonClick.
        mRewardsListener1 = new com.seltatix.apps.stock.clicks.PositionClickListener(this, 1);
        // Runs after the listeners exist, because the first executeBindings attaches them to the
        // buttons.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the whole mask with the single bit 0x8, which executeBindings reads as the
        // signal to apply the one-time setup; bits 0x1 and 0x2 set earlier are overwritten.
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        // The included bindings are invalidated as well, so their own views refresh when
        // executeBindingsOn runs them.
        earnPointsLayout.invalidateAll();
        secondEarnPointsLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True if this binding or either included binding has work queued; the included ones are
        // checked outside this lock, since each guards its own state.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (earnPointsLayout.hasPendingBindings()) {
            return true;
        }
        if (secondEarnPointsLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.seltatix.apps.stock.views.home.rewards.BostonRewardsViewModel ViewModel) {
        // Only stores the reference: no dirty bit is set, no rebind is requested, and
        // executeBindings does not read mViewModel.
        this.mViewModel = ViewModel;
    }
    @Override
    public void setFragment(@Nullable com.seltatix.apps.stock.views.home.rewards.RewardsFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // Bit 0x2 marks the fragment as changed. executeBindings acts only on 0x8, so this bit
            // alone leaves the listeners as they are; clicks still reach the new fragment because
            // onPositionClick reads mFragment at click time.
            mDirtyFlags |= 0x2L;
        }
        // Notifies property observers under id 2, then schedules the rebind.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner down so both included bindings observe on the same lifecycle as
        // this one.
        earnPointsLayout.setLifecycleOwner(lifecycleOwner);
        secondEarnPointsLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, earnPointsLayout, is observed; any other id returns false, which
        // means no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeEarnPointsLayout((com.seltatix.apps.stock.databinding.DividerBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEarnPointsLayout(DividerBinding EarnPointsLayout, int fieldId) {
        // fieldId 0 means the whole included binding changed: bit 0x1 is set, and returning true
        // asks the base class for a rebind. Other field ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the mask in one locked step, so a change that arrives while bindings
        // run sets a fresh bit and schedules another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.seltatix.apps.stock.views.home.rewards.RewardsFragment fragment = mFragment;
        // Only a full invalidation (0x8) sets the selection state and attaches the listeners. For
        // example, after setFragment alone the mask is 0x2, 0x2 & 0x8 is 0, and this block is
        // skipped.
        if ((dirtyFlags & 0x8L) != 0) {
            this.earnPointsLayout.setSelected(true);
            this.secondEarnPointsLayout.setSelected(false);
            this.primaryButton.setOnClickListener(mRewardsListener1);
            this.secondaryButton.setOnClickListener(mRewardsListener2);
        }
        // Runs the included bindings' pending work now, after their selected state has been set
        // above, so both changes apply in the same pass.
        executeBindingsOn(earnPointsLayout);
        executeBindingsOn(secondEarnPointsLayout);
    }

    @Override
    public final void onPositionClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        switch(sourceId) {
            // Secondary button. mFragment is copied into a local once, so the null check and the
            // call see the same object; a null fragment makes the click a no-op.
            case 2: {
                // fragment
                com.seltatix.apps.stock.views.home.rewards.RewardsFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {

                    fragment.onSecondaryButtonClick();
                }
                break;
            }
            // Primary button; the same null handling as the secondary case.
            case 1: {
                // fragment
                com.seltatix.apps.stock.views.home.rewards.RewardsFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {

                    fragment.onPrimaryButtonClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
