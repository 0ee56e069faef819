/*
 * Concrete binding for the home order dashboard. It fills the title and welcome texts from two
 * LiveData values of the view model and routes a click on the order button image to the handler.
 * Setting the view model or the handler marks dirty bits and requests a rebind. executeBindings
 * then reads the view model and re-registers its two LiveData objects as local fields 0 and 1, so
 * later value changes set bits 0x1 and 0x2 through onFieldChange. It pushes text only for the
 * parts whose bits are set. mDirtyFlags, guarded by synchronizing on this, is the state all these
 * paths share.
 */
package com.seltatix.apps.stock.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.clicks.PositionClickListener;
import com.seltatix.apps.stock.views.home.order.callbacks.BostonOrderDashboardFragment;
import com.seltatix.apps.stock.views.home.order.callbacks.OrderDashboardViewModel;

public class HomeOrderBinding extends HomeOrderBaseBinding implements PositionClickListener.PositionClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 4 to 12 come from these ids. Slots 0 to 3 hold the views that carry binding
        // expressions; mapBindings finds them through their binding tags, and the constructor
        // clears those tags.
        sViewsWithIds.put(R.id.container, 4);
        sViewsWithIds.put(R.id.app_bar_layout, 5);
        sViewsWithIds.put(R.id.collapsing_layout, 6);
        sViewsWithIds.put(R.id.boston_home_order_chicken_button_arrow, 7);
        sViewsWithIds.put(R.id.boston_home_order_tab_layout, 8);
        sViewsWithIds.put(R.id.boston_home_order_recent_orders_tab, 9);
        sViewsWithIds.put(R.id.boston_home_order_favorite_orders_tab, 10);
        sViewsWithIds.put(R.id.boston_home_order_view_pager, 11);
        sViewsWithIds.put(R.id.boston_order_fragment_container, 12);
    }

    // OnClickListener
    private final android.view.View.OnClickListener mCallback1;

    public HomeOrderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots, numbered 0 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private HomeOrderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields, matching the two LiveData registrations. Slot 0 is the
        // SwipeRefreshLayout, slot 3 the button image, and slots 1 and 2 the title and welcome
        // texts.
        super(bindingComponent, root, 2
                , (com.google.android.material.appbar.AppBarLayout) bindings[5]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[7]
                , (com.google.android.material.tabs.TabItem) bindings[10]
                , (com.google.android.material.tabs.TabItem) bindings[9]
                , (com.seltatix.apps.stock.views.components.BostonTabLayout) bindings[8]
                , (com.seltatix.nomnom.android.common.views.NomNomTextView) bindings[1]
                , (com.seltatix.nomnom.android.common.views.NomNomTextView) bindings[2]
                , (androidx.viewpager.widget.ViewPager) bindings[11]
                , (android.widget.FrameLayout) bindings[12]
                , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[6]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[4]
                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
        );
        this.bostonHomeOrderButtonImage.setTag(null);
        this.bostonHomeOrderTitleText.setTag(null);
        this.bostonHomeOrderWelcomeText.setTag(null);
        this.swipeRefreshLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 marks everything stale. It matches the 0x19, 0x1a and 0x10 masks in
            // executeBindings, so the first pass sets the click listener and both texts.
            mDirtyFlags = 0x10L;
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
    public void setHandler(@Nullable BostonOrderDashboardFragment Handler) {
        this.mHandler = Handler;
        synchronized (this) {
            // The click callback reads mHandler when the click happens, so the listener attached
            // in executeBindings need not change when the handler does.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable OrderDashboardViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x8 is in both the 0x19 and 0x1a masks, so a new view model rereads both
            // LiveData values and refreshes both texts.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the LiveData from getOrdersLiveData and field 1 the one from
        // getWelcomeMessage, as registered in executeBindings.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelUser((androidx.lifecycle.LiveData<com.seltatix.nomnom.model.Profile>) object, fieldId);
            case 1:
                return onChangeViewModelSubtitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelUser(androidx.lifecycle.LiveData<com.seltatix.nomnom.model.Profile> ViewModelUser, int fieldId) {
        // fieldId 0 signals a change of the LiveData's value. Any other id leaves the flags
        // untouched and returns false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSubtitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x2 falls only in the 0x1a mask, so a new subtitle value refreshes just the
                // title text.
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags under the lock means changes that arrive during this pass
        // set bits for the next rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelGetSubtitleGetValueJavaLangStringLtR = null;
        com.seltatix.apps.stock.views.home.order.callbacks.BostonOrderDashboardFragment handler = mHandler;
        androidx.lifecycle.LiveData<com.seltatix.nomnom.model.Profile> viewModelUser = null;
        java.lang.String viewModelUserGetValueFirstName = null;
        com.seltatix.apps.stock.views.home.order.callbacks.OrderDashboardViewModel viewModel = mViewModel;
        java.lang.String viewModelGetSubtitleGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelSubtitle = null;
        com.seltatix.nomnom.model.Profile viewModelUserGetValue = null;
        boolean viewModelUserGetValueJavaLangObjectNull = false;

        // 0x1b is the union of the welcome-text mask 0x19 and the title mask 0x1a. A lone 0x4 from
        // setHandler matches neither mask.
        if ((dirtyFlags & 0x1bL) != 0) {

            if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.user
                    viewModelUser = viewModel.getOrdersLiveData();
                }
                // Registering null as well replaces the previous registration, so swapping or
                // clearing the view model stops updates from the old LiveData.
                updateLiveDataRegistration(0, viewModelUser);

                if (viewModelUser != null) {
                    // read viewModel.user.value
                    viewModelUserGetValue = viewModelUser.getValue();
                }

                viewModelUserGetValueJavaLangObjectNull = (viewModelUserGetValue) != (null);
                // Bits 0x40 and 0x20 go only into this local copy and record which welcome-text
                // branch applies. Only 0x40 leads to reading firstName.
                if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModelUserGetValueJavaLangObjectNull) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }

                if ((dirtyFlags & 0x40L) != 0) {

                    if (viewModelUserGetValue != null) {
                        // read viewModel.user.value.firstName
                        viewModelUserGetValueFirstName = viewModelUserGetValue.getFirstName();
                    }
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.subtitle
                    viewModelSubtitle = viewModel.getWelcomeMessage();
                }
                updateLiveDataRegistration(1, viewModelSubtitle);

                // With no view model or no LiveData the value stays null, and the concatenation
                // then yields the text "null,". A value "Hello" becomes "Hello,".
                if (viewModelSubtitle != null) {
                    // read viewModel.subtitle.getValue()
                    viewModelGetSubtitleGetValue = viewModelSubtitle.getValue();
                }

                // read viewModel.subtitle.getValue() + ","
                viewModelGetSubtitleGetValueJavaLangStringLtR = (viewModelGetSubtitleGetValue) + (",");
            }
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // The listener is set only on full invalidation, because mCallback1 never changes
            // after construction.
            this.bostonHomeOrderButtonImage.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bostonHomeOrderTitleText, viewModelGetSubtitleGetValueJavaLangStringLtR);
        }
        // A non-null profile shows whatever getFirstName returned, which can itself be null. A
        // null profile or a missing view model shows the fixed prompt.
        if ((dirtyFlags & 0x19L) != 0) {
            // read viewModel.user.value == null ? "WHO’S HUNGRY?" : viewModel.user.value.firstName
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bostonHomeOrderWelcomeText,
                    viewModelUserGetValueJavaLangObjectNull ? (viewModelUserGetValueFirstName) : ("WHO’S HUNGRY?"));
        }
    }

    // callback impls
    @Override
    public final void onPositionClick(int position, View callbackArg_0) {
        // localize variables for thread safety
        // handler
        com.seltatix.apps.stock.views.home.order.callbacks.BostonOrderDashboardFragment handler = mHandler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;

        // A null handler makes the click do nothing. Otherwise the click calls hideLoading,
        // whatever the position, since callback 1 is the only one created.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {
            handler.hideLoading();
        }
    }
    // dirty flag
    private long mDirtyFlags = -1L;
}
