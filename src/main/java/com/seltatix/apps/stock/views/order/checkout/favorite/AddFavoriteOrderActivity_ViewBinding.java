/*
 * Connects AddFavoriteOrderActivity to its layout. The constructor looks up the name field and the
 * done button and routes button clicks to the activity's onClick, and unbind releases both.
 */
package com.seltatix.apps.stock.views.order.checkout.favorite;

import android.view.View;

import butterknife.Unbinder;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.seltatix.apps.stock.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddFavoriteOrderActivity_ViewBinding implements Unbinder {
	private AddFavoriteOrderActivity target;

	private View doneBtnView;

	public AddFavoriteOrderActivity_ViewBinding(final AddFavoriteOrderActivity target, View source) {
		this.target = target;

		View view;
		target.orderName = Utils.findRequiredViewAsType(source, R.id.orderName, "field 'orderName'", MaterialEditText.class);
		view = Utils.findRequiredView(source, R.id.doneBtn, "method 'onClick'");
		doneBtnView = view;
		// DebouncingOnClickListener drops a click that follows another too closely, which keeps a
		// double tap from starting two saves.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick();
			}
		});
	}

	public void unbind() {
		AddFavoriteOrderActivity target = this.target;
		// A second unbind throws rather than silently succeeding, because the target reference was
		// already cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.orderName = null;

		doneBtnView.setOnClickListener(null);
		doneBtnView = null;
	}
}
