/*
 * Lists a store's delivery modes as expandable rows, each showing that mode's opening hours in a
 * nested list. The adapter keeps one selected position shared by all rows: the row at that
 * position is drawn expanded with a down arrow, separator and hours, and every other row is drawn
 * collapsed. Tapping a row toggles the selection and emits on the selection subject, but the
 * adapter redraws nothing itself, so rows show the change only when they are bound again. Delivery
 * and curbside hours fall back to the pickup schedule when the store has none for that mode.
 */
package com.seltatix.apps.stock.views.store.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.Models.StoreSchedule;
import com.seltatix.NomNomCoreSDK.enums.LegacyDeliveryMode;
import com.seltatix.apps.stock.R;
import com.seltatix.nomnom.feature.store.search.fragment.result.ResultKind;
import com.seltatix.nomnom.android.common.views.NomNomTextView;
import com.seltatix.nomnom.model2.ServiceType;

import java.util.List;

public class StoreDeliveryModeAdapter extends RecyclerView.Adapter<StoreDeliveryModeAdapter.StoreDeliveryModeViewHolder> {

	private Context context;
	private List<LegacyDeliveryMode> modes;
	private Store store;

	/**
	 * Emits ResultKind.Void on every row tap; callers subscribe through getSelectionSubject to
	 * learn that the selection changed.
	 */
	private rx.subjects.PublishSubject<ResultKind> selectionSubject;
	/**
	 * Index of the expanded row, or -1 when no row is expanded; starting at 0 means the first mode
	 * is expanded on the first draw.
	 */
	private int selectedPosition;

	public StoreDeliveryModeAdapter(Context context, List<LegacyDeliveryMode> modes, Store store) {
		this.context = context;
		this.modes = modes;
		this.store = store;
		this.selectionSubject = rx.subjects.PublishSubject.create();
		this.selectedPosition = 0;
	}

	@NonNull
	@Override
	public StoreDeliveryModeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StoreDeliveryModeViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_store_delivery_mode, parent, false));
    }

	@Override
	public void onBindViewHolder(StoreDeliveryModeViewHolder holder, int position) {
		holder.bind(modes.get(position), position);
	}

	@Override
	public int getItemCount() {
		return modes.size();
	}

	public rx.subjects.PublishSubject<ResultKind> getSelectionSubject() {
		return selectionSubject;
	}

	class StoreDeliveryModeViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.mainContainer)
		View mMainContainer;
		@BindView(R.id.arrow)
		AppCompatImageView mArrow;
		@BindView(R.id.deliveryModeTextView)
		NomNomTextView mDeliveryModeTextView;
		@BindView(R.id.separateLine)
		View mSeparateLine;
		@BindView(R.id.hoursRecyclerView)
		RecyclerView mHoursRecyclerView;

		public StoreDeliveryModeViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

    public void bind(LegacyDeliveryMode deliveryMode, int position) {
      // The listener captures the position passed to this bind call, so it stays correct only
      // until the row is rebound at another position.
      mMainContainer.setOnClickListener(view -> onContainerClick(position, view));

      // Modes other than these three leave the label and hours list as they were from the row's
      // previous bind.
      if (deliveryMode == LegacyDeliveryMode.Pickup) {
        showPickupHours();
      } else if (deliveryMode == LegacyDeliveryMode.Dispatch) {
        showDeliveryHours();
      } else if (deliveryMode == LegacyDeliveryMode.Curbside) {
        showCurbsideHours();
      }

      if (position == selectedPosition) {
        mArrow.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_arrow_down));
        mSeparateLine.setVisibility(View.VISIBLE);
        mHoursRecyclerView.setVisibility(View.VISIBLE);

        updateContentDescription(true, deliveryMode);
      } else {
        mArrow.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_arrow_right));
        mSeparateLine.setVisibility(View.GONE);
        mHoursRecyclerView.setVisibility(View.GONE);

        updateContentDescription(false, deliveryMode);
      }
    }

    private void onContainerClick(int position, View view) {
      // Tapping the expanded row collapses it to -1, and tapping any other row makes that row the
      // only expanded one. For example, with selection 0, tapping row 2 gives 2, and tapping row 2
      // again gives -1.
      selectedPosition = selectedPosition == position ? -1 : position;
      selectionSubject.onNext(ResultKind.Void);
    }

    private void updateContentDescription(boolean isExpanded, LegacyDeliveryMode deliveryMode) {
      if (isExpanded) {
        // Dispatch is read out with the localized delivery label, while other modes use their
        // service type's toString; either is inserted into the expanded or collapsed template.
        if (deliveryMode.deliveryModeType == ServiceType.DISPATCH) {
          mMainContainer.setContentDescription(String.format(context.getString(R.string.ada_expanded), context.getString(R.string.delivery)));
        } else {
          mMainContainer.setContentDescription(String.format(context.getString(R.string.ada_expanded), deliveryMode.deliveryModeType.toString()));
        }
      } else {
        if (deliveryMode.deliveryModeType == ServiceType.DISPATCH) {
          mMainContainer.setContentDescription(String.format(context.getString(R.string.ada_collapsed), context.getString(R.string.delivery)));
        } else {
          mMainContainer.setContentDescription(String.format(context.getString(R.string.ada_collapsed), deliveryMode.deliveryModeType.toString()));
        }
      }
    }

		private void setupHours(StoreSchedule schedule) {
      // A fresh layout manager and schedule adapter are set on each bind, because a recycled row
      // may still hold another mode's schedule. The hours list then takes no part in nested
      // scrolling with its parent.
      mHoursRecyclerView.setLayoutManager(new LinearLayoutManager(context));
			mHoursRecyclerView.setAdapter(new StoreScheduleAdapter(context, schedule, store));
			ViewCompat.setNestedScrollingEnabled(mHoursRecyclerView, false);
		}

		private void showPickupHours() {
			mDeliveryModeTextView.setText(context.getString(R.string.store_hours_pickup_text));
			setupHours(getPickupSchedule());
		}

		private void showCurbsideHours() {
			mDeliveryModeTextView.setText(context.getString(R.string.store_hours_curbside_text));
			setupHours(getCurbsideSchedule());
		}

		private void showDeliveryHours() {
			mDeliveryModeTextView.setText(context.getString(R.string.store_hours_delivery_text));
			setupHours(getDeliverySchedule());
		}

		private StoreSchedule getPickupSchedule() {
      return store.getStoreSchedule(LegacyDeliveryMode.Pickup.val);
		}

    private StoreSchedule getDeliverySchedule() {
      StoreSchedule deliverySchedule = store.getStoreSchedule(LegacyDeliveryMode.Dispatch.val);
      // An absent or empty delivery schedule is replaced by the pickup schedule, so the row still
      // shows hours; curbside below follows the same rule.
      if (deliverySchedule == null || deliverySchedule.getSchedule().isEmpty()) {
        return getPickupSchedule();
      }
      return deliverySchedule;
		}

    private StoreSchedule getCurbsideSchedule() {
      StoreSchedule curbsideSchedule = store.getStoreSchedule(LegacyDeliveryMode.Curbside.val);
      if (curbsideSchedule == null || curbsideSchedule.getSchedule().isEmpty()) {
        return getPickupSchedule();
      }
      return curbsideSchedule;
	  }
	}
}
