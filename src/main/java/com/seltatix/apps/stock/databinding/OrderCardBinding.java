/*
 * Concrete binding for an order card that wires seven views to click callbacks and forwards each
 * click to an OrderHomeActions listener. The constructor creates one PositionClickListener for
 * each callback id from 1 to 7. The first executeBindings, triggered by invalidateAll, attaches
 * them. onPositionClick then switches on the id to choose the listener method. The listener is
 * read from mlistener at click time, so storing a new one needs no change to the attached click
 * listeners.
 */
package com.seltatix.apps.stock.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.clicks.PositionClickListener;
import com.seltatix.apps.stock.views.home.order.callbacks.OrderHomeActions;
import com.seltatix.nomnom.android.common.views.NomNomTextView;

public class OrderCardBinding extends RowReorderViewBinding implements PositionClickListener.PositionClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 7 to 10 come from these ids. Slots 0 to 6 hold the clickable views; mapBindings
        // finds them through their binding tags, and the constructor clears those tags.
        sViewsWithIds.put(R.id.order_date_text, 7);
        sViewsWithIds.put(R.id.pickup_text, 8);
        sViewsWithIds.put(R.id.order_address, 9);
        sViewsWithIds.put(R.id.order_description, 10);
    }

    // OnClickListener
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback7;
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback3;
    /**
     * Bit 0x1 marks the listener and 0x2 a full invalidation. The initial -1 sets every bit, and
     * the constructor's invalidateAll narrows the flags to 0x2.
     */
    private long mDirtyFlags = -1L;

    public OrderCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots, numbered 0 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private OrderCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, since nothing is observed. Slot 0 holds the CardView.
        super(bindingComponent, root, 0,
                (NomNomTextView) bindings[2],
                (NomNomTextView) bindings[9],
                (ImageView) bindings[6],
                (NomNomTextView) bindings[7],
                (NomNomTextView) bindings[10],
                (CardView) bindings[0],
                (ImageView) bindings[4],
                (FrameLayout) bindings[1],
                (NomNomTextView) bindings[8],
                (ImageView) bindings[3],
                (ImageView) bindings[5]
        );
        this.nameText.setTag(null);
        this.thumbnail.setTag(null);
        this.card.setTag(null);
        this.checkIcon.setTag(null);
        this.container.setTag(null);
        this.deleteIcon.setTag(null);
        this.editIcon.setTag(null);

        setRootTag(root);
        // listeners
        mCallback4 = new PositionClickListener(this, 4);
        mCallback5 = new PositionClickListener(this, 5);
        mCallback6 = new PositionClickListener(this, 6);
        mCallback7 = new PositionClickListener(this, 7);
        mCallback1 = new PositionClickListener(this, 1);
        mCallback2 = new PositionClickListener(this, 2);
        mCallback3 = new PositionClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the only bit executeBindings checks. Listeners are therefore attached on the
            // first pass and after any later invalidateAll.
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
    public void setListener(@Nullable OrderHomeActions Listener) {
        this.mlistener = Listener;
        synchronized (this) {
            // Bit 0x1 requests a rebind, but it matches no mask in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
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
        OrderHomeActions Listener = mlistener;
        // The card gets id 1, container 2, nameText 3, deleteIcon 4, checkIcon 5, editIcon 6 and
        // thumbnail 7, and onPositionClick maps each id to a listener call.
        if ((dirtyFlags & 0x2L) != 0) {
            this.nameText.setOnClickListener(mCallback3);
            this.thumbnail.setOnClickListener(mCallback7);
            this.card.setOnClickListener(mCallback1);
            this.checkIcon.setOnClickListener(mCallback5);
            this.container.setOnClickListener(mCallback2);
            this.deleteIcon.setOnClickListener(mCallback4);
            this.editIcon.setOnClickListener(mCallback6);
        }
    }

    // callback impls
    @Override
    public final void onPositionClick(int position, View callbackArg_0) {
        // localize variables for thread safety
        // listener
        OrderHomeActions listener;
        // Id 1 (card) opens the profile. Ids 2, 3 and 4 (container, name text, delete icon) open
        // the store locator. Id 5 (check icon) opens rewards, id 6 (edit icon) opens the cart, and
        // id 7 (thumbnail) opens the menu.
        switch (position) {
            case 1: {
                // Each case reads mlistener again, and a null listener makes the click do nothing.
                listener = mlistener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.openProfile();
                }
                break;
            }
            case 2: {
                listener = mlistener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.openStoreLocator();
                }
                break;
            }
            case 3: {
                listener = mlistener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.openStoreLocator();
                }
                break;
            }
            case 4: {
                listener = mlistener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.openStoreLocator();
                }
                break;
            }
            case 5: {
                listener = mlistener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.openRewards();
                }
                break;
            }
            case 6: {
                listener = mlistener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.openCart();
                }
                break;
            }
            case 7: {
                listener = mlistener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.openMenu();
                }
                break;
            }
            // Ids outside 1 to 7 cannot come from the listeners made in the constructor, and they
            // are ignored.
            default:
                break;
        }
    }
}
