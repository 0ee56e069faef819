/*
 * A RecyclerView row holder that shows one store: its name, address, schedule, distance, delivery
 * and favorite state, plus spoken descriptions for accessibility. Clicks on the row and on the
 * info, favorite and phone icons are pushed to Rx PublishSubjects supplied through setSubjects,
 * while the order button calls the callbacks directly. Schedule text comes from the store's
 * availability message or a disabled-ordering notice, or else is loaded asynchronously from the
 * data source and delivered on the main thread. The accessibility text is assembled from the
 * views' current text, so it is rebuilt after bind and again when the schedule load finishes.
 */
package com.seltatix.nomnom.feature.store.search.fragment.viewholder;

import android.app.Activity;
import android.location.Location;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.seltatix.nomnom.android.common.ViewAccessibility;
import com.seltatix.nomnom.model.Address2;
import com.seltatix.nomnom.model.Persistable;
import com.seltatix.nomnom.model.Restaurant;
import com.seltatix.nomnom.model2.ServiceType;
import com.seltatix.nomnom.feature.store.search.fragment.R;
import com.seltatix.nomnom.feature.store.search.fragment.StoreSearchCallbacks;
import com.seltatix.nomnom.feature.store.search.fragment.contract.SearchDataSource;
import com.seltatix.nomnom.feature.store.search.fragment.contract.SearchFragmentListener;
import com.seltatix.nomnom.feature.store.search.fragment.contract.TabLabelProvider;
import com.seltatix.nomnom.feature.store.search.fragment.model.StoreLocationKt;

import rx.schedulers.Schedulers;

public class StoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * These subjects stay null until setSubjects runs, and each click handler drops its event
     * while its subject is null.
     */
    private rx.subjects.PublishSubject<Restaurant> selectSubject;
    private rx.subjects.PublishSubject<Restaurant> callSubject;
    private rx.subjects.PublishSubject<Restaurant> favoriteSubject;
    private rx.subjects.PublishSubject<Restaurant> infoSubject;

    final Activity activity;
    final StoreSearchCallbacks callbacks;
    final SearchDataSource dataSource;

    /**
     * Read only by loadSchedule, which treats UNKNOWN as PICKUP.
     */
    Persistable orderType;
    TabLabelProvider favorites;
    /**
     * The store from the most recent bind. The row click and the schedule callbacks read this
     * field when they run, not when they were set up.
     */
    Restaurant store;

    protected View rootView;
    protected View selectedContainer;
    protected TextView titleText;
    protected TextView streetText;
    protected TextView milesAwayText;
    protected View deliveryIcon;
    protected ImageView favoriteImage;
    protected TextView offersDeliveryText;
    protected ImageView infoImage;
    protected ImageView phoneImage;
    protected Button startOrderButton;
    protected TextView scheduleText;
    protected View storeContainer;

    public StoreViewHolder(
            Activity activity,
            StoreSearchCallbacks callbacks,
            SearchDataSource dataSource,
            View itemView,
            TabLabelProvider favorites,
            Persistable orderType) {
        super(itemView);
        this.activity = activity;
        this.callbacks = callbacks;
        this.dataSource = dataSource;
        this.orderType = orderType;
        this.favorites = favorites;
        this.rootView = itemView;
        // A tap anywhere on the row reaches onClick, which emits the bound store to selectSubject.
        itemView.setOnClickListener(this);
        bindViews();
    }

    private void bindViews() {
        selectedContainer = rootView.findViewById(R.id.storeSelectedContainer);
        titleText = rootView.findViewById(R.id.storeTitleTextView);
        streetText = rootView.findViewById(R.id.storeStreetTextView);
        milesAwayText = rootView.findViewById(R.id.milesAwayTextView);
        deliveryIcon = rootView.findViewById(R.id.deliveryIcon);
        favoriteImage = rootView.findViewById(R.id.favoriteImageView);
        offersDeliveryText = rootView.findViewById(R.id.offersDelivery);
        infoImage = rootView.findViewById(R.id.infoImageView);
        phoneImage = rootView.findViewById(R.id.phoneImageView);
        startOrderButton = rootView.findViewById(R.id.start_order_button);
        scheduleText = rootView.findViewById(R.id.scheduleTextView);
        storeContainer = rootView.findViewById(R.id.storeContainer);
    }

    /**
     * Can be called at any time, because each click handler reads whichever subject is current
     * when the click happens.
     */
    public void setSubjects(rx.subjects.PublishSubject<Restaurant> selectSubject, rx.subjects.PublishSubject<Restaurant> callSubject, rx.subjects.PublishSubject<Restaurant> favoriteSubject, rx.subjects.PublishSubject<Restaurant> infoSubject) {
        this.selectSubject = selectSubject;
        this.callSubject = callSubject;
        this.favoriteSubject = favoriteSubject;
        this.infoSubject = infoSubject;
    }

    /**
     * Only the row whose itemIndex equals selectedIndex shows the selection marker. For example,
     * item 3 is marked when selectedIndex is 3 and unmarked for any other value.
     */
    public void bind(Restaurant store, Location userLocation, int itemIndex, int selectedIndex) {
        this.store = store;
        boolean isSelected = itemIndex == selectedIndex;
        if (isSelected) {
            this.selectedContainer.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the marker's space in the layout, so selected and unselected rows
            // stay the same size.
            this.selectedContainer.setVisibility(View.INVISIBLE);
        }

        this.titleText.setText(store.getName());

        Address2 address = store.getAddress();
        if (TextUtils.isEmpty(store.getCrossStreet())) {
            this.streetText.setText(activity.getString(R.string.store_address_format,
                    address.getStreet(), address.getCity(), address.getState()));
        } else {
            this.streetText.setText(activity.getString(R.string.store_address_with_cross_street_format,
                    address.getStreet(), address.getCity(), address.getState(), store.getCrossStreet()));
        }

        boolean isOnlineOrderingAvailable = store.isSupportsOrderAhead();
        // Schedule text is chosen by priority. A non-empty availability message wins, except that
        // the literal text "null" in any letter case counts as no message. Next comes the
        // disabled-ordering notice, and only when neither applies is the schedule loaded
        // asynchronously.
        if (!TextUtils.isEmpty(store.getAvailabilityMessage()) && !store.getAvailabilityMessage().equalsIgnoreCase("null")) {
            this.scheduleText.setText(store.getAvailabilityMessage());
            this.scheduleText.setTextColor(ContextCompat.getColor(activity, R.color.store_search_alternative_color));
            this.scheduleText.setVisibility(View.VISIBLE);
        } else if (!isOnlineOrderingAvailable) {
            this.scheduleText.setText(activity.getString(R.string.store_search_online_order_disabled));
            this.scheduleText.setTextColor(ContextCompat.getColor(activity, R.color.store_search_alternative_color));
            this.scheduleText.setVisibility(View.VISIBLE);
        } else {
            loadSchedule();
        }

        if (null != userLocation) {

            double miles = StoreLocationKt.milesToLocation(store, userLocation);
            // A distance of zero or less hides the label, as does a missing user location. A
            // distance of 2.5, for example, is formatted through the miles-away string and shown.
            if (miles > 0) {
                this.milesAwayText.setVisibility(View.VISIBLE);
                this.milesAwayText.setText(activity.getString(R.string.store_search_miles_away_format, miles));
            } else {
                this.milesAwayText.setVisibility(View.INVISIBLE);
            }
        } else {
            this.milesAwayText.setVisibility(View.INVISIBLE);
        }

        if (store.isSupportsDispatch()) {
            deliveryIcon.setVisibility(View.VISIBLE);
            offersDeliveryText.setVisibility(View.VISIBLE);
        } else {
            deliveryIcon.setVisibility(View.GONE);
            offersDeliveryText.setVisibility(View.GONE);
        }

        if (store.isFavorite()) {
            favoriteImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_store_search_favorite_selected));
        } else {
            favoriteImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_store_search_favorite_not_selected));
        }

        // Listeners are set again on every bind, with lambdas that capture this call's store, so a
        // recycled row acts on the store it now shows.
        infoImage.setOnClickListener(v -> onInfoClick(store, v));
        favoriteImage.setOnClickListener(v -> onFavoriteClick(store, v));
        phoneImage.setOnClickListener(v -> onCallClick(store, v));
        // When the store does not support ordering ahead, the button is disabled and drawn at half
        // opacity.
        startOrderButton.setEnabled(isOnlineOrderingAvailable);
        startOrderButton.setAlpha(isOnlineOrderingAvailable ? 1F : 0.5F);
        startOrderButton.setOnClickListener(v -> onOrderClick(store, v));

        // Runs last because it reads the text that the steps above put into the views.
        describeForAccessibility(store, isSelected);
    }

    private void onInfoClick(Restaurant store, View v) {
        if (null != infoSubject) {
            infoSubject.onNext(store);
        }
    }

    private void onFavoriteClick(Restaurant store, View v) {
        if (null != favoriteSubject) {
            favoriteSubject.onNext(store);
        }
    }

    private void onCallClick(Restaurant store, View v) {
        if (null != callSubject) {
            // The call is logged with the callbacks' analytics source, and only when a call
            // subject is present; the store is then emitted.
            SearchFragmentListener
                    .Instance.getInstance().logCall(store, callbacks.getAnalyticsSource());
            callSubject.onNext(store);
        }
    }

    private void onOrderClick(Restaurant store, View v) {
        // Unlike the icon clicks, this goes straight to the callbacks and does not depend on
        // setSubjects.
        callbacks.onStoreSelected(store);
    }

    @Override
    public void onClick(View v) {
        if (null != selectSubject) {
            selectSubject.onNext(store);
        }
    }

    private void loadSchedule() {
        // Held in a local variable so the completion lambda uses the order type resolved at load
        // time.
        Persistable orderType = this.orderType == ServiceType.UNKNOWN ? ServiceType.PICKUP : this.orderType;
        // The store is observed on the io scheduler and the result is handled on the Android main
        // thread, where the views can be changed. Completion shows the described schedule, and an
        // error shows the no-schedule text.
        dataSource
                .observeStore(store)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        () -> showSchedule(orderType),
                        this::showScheduleError
                );

    }

    private void showSchedule(Persistable orderType) {
        scheduleText.setText(dataSource.describeStore(activity, store, orderType));
        scheduleText.setTextColor(ContextCompat.getColor(activity, R.color.store_search_schedule_color));
        // Selection is read back from the marker's visibility because bind's isSelected value is
        // not stored.
        describeForAccessibility(store, selectedContainer.getVisibility() == View.VISIBLE);
    }

    private void showScheduleError(Throwable e) {
        scheduleText.setText(activity.getString(R.string.store_search_no_schedule));
        scheduleText.setTextColor(ContextCompat.getColor(activity, R.color.store_search_schedule_color));
        // Visibility is set here because the loading path in bind never sets it.
        scheduleText.setVisibility(View.VISIBLE);

        describeForAccessibility(store, selectedContainer.getVisibility() == View.VISIBLE);
    }

    private void describeForAccessibility(Restaurant store, boolean isSelected) {

        // The parts are joined with spaces and commas, and the delivery text is added only while
        // it is visible. Title "Elm", street "1 Elm St", schedule "Open", distance "2 mi" and
        // hidden delivery give "Elm 1 Elm St, Open, 2 mi, ".
        String storeDescription = this.titleText.getText() + " " +
                this.streetText.getText() + ", " +
                this.scheduleText.getText() + ", " +
                this.milesAwayText.getText() + ", " +
                (offersDeliveryText.getVisibility() == View.VISIBLE ?
                        this.offersDeliveryText.getText() :
                        "");

        String contentDescription = isSelected ?
                activity.getString(R.string.message_info_accessibility_you_have_selected_store, storeDescription) :
                activity.getString(R.string.message_info_accessibility_tap_to_select_store, storeDescription);
        ViewAccessibility.setContentDescription(storeContainer, contentDescription);

        // The favorite icon's label names the action a tap will take: removing the store from
        // favorites when it is already one, and adding it otherwise.
        int favoriteAction = store.isFavorite() ?
                R.string.message_info_accessibility_store_favorite_icon_remove_from_favourites :
                R.string.message_info_accessibility_store_favorite_icon_set_as_favorite;
        ViewAccessibility.setFormattedContentDescription(itemView.getContext(),
                favoriteImage,
                favoriteAction,
                store.getName());

        ViewAccessibility.setFormattedContentDescription(itemView.getContext(),
                phoneImage,
                R.string.message_info_accessibility_store_call_icon,
                store.getName());

        ViewAccessibility.setFormattedContentDescription(itemView.getContext(),
                infoImage,
                R.string.message_info_accessibility_store_info_icon,
                store.getName());
    }
}
