/*
 * Connects OrderFavoritesFragment to its layout by looking up the required recycler view, and
 * clears that reference on unbind.
 */
package com.seltatix.apps.stock.views.order.favorites;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.olo.bostonmarket.R;

import butterknife.internal.Utils;

public class OrderFavoritesFragment_ViewBinding implements Unbinder {
	private OrderFavoritesFragment target;

	public OrderFavoritesFragment_ViewBinding(OrderFavoritesFragment target, View source) {
		this.target = target;

		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
	}

	public void unbind() {
		OrderFavoritesFragment target = this.target;
		// Unbinding twice throws, since the target reference is cleared on the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.recyclerView = null;

	}
}
