/*
 * Binds and later clears ShowUserTagsFragment's RecyclerView field; the lookup throws if
 * tagsRecyclerView is missing or is not a RecyclerView.
 */
package com.seltatix.apps.stock.views.more.tags;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltatix.apps.stock.R;

public class ShowUserTagsFragment_ViewBinding implements Unbinder {
    private ShowUserTagsFragment target;

    public ShowUserTagsFragment_ViewBinding(ShowUserTagsFragment target, View source) {
        this.target = target;

        target.tagsRecyclerView = Utils.findRequiredViewAsType(source, R.id.tagsRecyclerView, "field 'tagsRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Clearing target first makes a repeated unbind throw rather than run twice.
        ShowUserTagsFragment target = this.target;
        this.target = null;

        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.tagsRecyclerView = null;

    }
}
