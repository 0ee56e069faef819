/*
 * Binds the base picker's recyclerView from a root view; subclass bindings call this constructor
 * first, and unbind clears the field again.
 */
package com.seltatix.apps.stock.views.giftcards.add;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltatix.apps.stock.R;

public class BaseSelectCardDesignActivity_ViewBinding implements Unbinder {
    private BaseSelectCardDesignActivity target;

    public BaseSelectCardDesignActivity_ViewBinding(BaseSelectCardDesignActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.chooseRecyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @CallSuper
    public void unbind() {
        BaseSelectCardDesignActivity target = this.target;
        // target is nulled on the first unbind, so calling it again throws rather than clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

    }
}
