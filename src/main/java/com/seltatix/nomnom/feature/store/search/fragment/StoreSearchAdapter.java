/*
 * Feeds a RecyclerView with one row per store, or with a single placeholder row when the store
 * list is empty. The adapter owns five PublishSubjects created in the constructor. Every store row
 * gets the selection, info, location and marker subjects, and the placeholder row gets the event
 * subject, so callers subscribe once through the getters and hear from all rows.
 * StoreSearchCallbacks supplies delivery and location state and is told when the first row has
 * been laid out.
 */
package com.seltatix.nomnom.feature.store.search.fragment;

import android.app.Activity;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import com.seltatix.nomnom.model.Persistable;
import com.seltatix.nomnom.model.Restaurant;
import com.seltatix.nomnom.feature.store.search.fragment.contract.SearchDataSource;
import com.seltatix.nomnom.feature.store.search.fragment.contract.TabLabelProvider;
import com.seltatix.nomnom.feature.store.search.fragment.result.ResultKind;
import com.seltatix.nomnom.feature.store.search.fragment.model.SearchTab;
import com.seltatix.nomnom.feature.store.search.fragment.viewholder.StoreSearchViewHolder;
import com.seltatix.nomnom.feature.store.search.fragment.viewholder.StoreViewHolder;

import java.util.ArrayList;
import java.util.List;

import rx.subjects.PublishSubject;

public class StoreSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Location location;

    public TabLabelProvider searchType;

    /**
     * -1 means no row is selected; the value is handed to every bound store row.
     */
    public int selectedPosition = -1;

    /**
     * The adapter's own list. initStores and updateStores copy elements into it, so later edits to
     * a caller's list are not seen here.
     */
    public List<Restaurant> stores = new ArrayList<>();

    protected final SearchDataSource searchState;

    private PublishSubject<Restaurant> storeSelectedSubject;

    private PublishSubject<Restaurant> storeMarkerSubject;

    private PublishSubject<Restaurant> storeLocationSubject;

    private PublishSubject<ResultKind> eventSubject;

    private PublishSubject<Restaurant> storeInfoSubject;

    protected final Activity activity;

    protected final StoreSearchCallbacks callbacks;

    public StoreSearchAdapter(Activity activity, SearchDataSource searchState, StoreSearchCallbacks callbacks, List<Restaurant> stores) {
        this.searchState = searchState;
        this.activity = activity;
        this.callbacks = callbacks;
        storeSelectedSubject = PublishSubject.create();
        storeInfoSubject = PublishSubject.create();
        storeLocationSubject = PublishSubject.create();
        storeMarkerSubject = PublishSubject.create();
        eventSubject = PublishSubject.create();
        initStores(stores);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Store rows receive the four store subjects right after creation, so every holder
        // publishes to the streams the adapter shares with its subscribers.
        if (viewType == ViewType.StoreItemView.value) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.store_search_item_store, parent, false);

            viewHolder = createStoreItemViewHolder(activity, callbacks, searchState, itemView, searchType, callbacks.getDeliveryMode());
            ((StoreViewHolder) viewHolder).setSubjects(storeSelectedSubject, storeInfoSubject, storeLocationSubject, storeMarkerSubject);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.store_search_row_no_store, parent, false);
            viewHolder = createNoStoreViewHolder(itemView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With an empty list, getItemCount is 1 and the view type is NoStoreItemView, so position
        // 0 is the placeholder. It is bound with the event subject, the current tab and the
        // delivery flag.
        if (stores.isEmpty() && holder instanceof StoreSearchViewHolder) {
            StoreSearchViewHolder holderObject = (StoreSearchViewHolder) holder;
            holderObject.bindGuestLoginSubject(eventSubject);
            holderObject.bindStoreType(searchType, callbacks.isDeliveryEnabled());
        } else if (holder instanceof StoreViewHolder) {
            StoreViewHolder storeViewHolder = (StoreViewHolder) holder;
            storeViewHolder.bind(stores.get(position), location, position, selectedPosition);
            // Only the first row gets a one-shot layout listener, and only while location is not
            // settled. The listener removes itself on its first call, so onItemViewCreated
            // receives the row once it has been laid out. Each rebind of row 0 in that state adds
            // a fresh listener.
            if (position == 0 && !callbacks.isLocationSettled()) {
                storeViewHolder.itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        storeViewHolder.itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        onStoreItemViewAttached(storeViewHolder);
                    }
                });
            }
        }
    }

    private void onStoreItemViewAttached(StoreViewHolder storeViewHolder) {
        callbacks.onItemViewCreated(storeViewHolder.itemView);
    }

    @Override
    public int getItemCount() {
        // 0 stores give 1 row, the placeholder; 5 stores give 5 rows.
        return stores.isEmpty() ? 1 : stores.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty, never on the position.
        final ViewType viewType = !stores.isEmpty() ? ViewType.StoreItemView : ViewType.NoStoreItemView;
        return viewType.value;
    }

    /**
     * No notify call is made here, so visible rows change only after the caller notifies the
     * adapter.
     */
    public void updateStores(List<Restaurant> stores, TabLabelProvider searchType) {
        this.stores.clear();
        this.stores.addAll(stores);
        this.searchType = searchType;
    }

    private void initStores(List<Restaurant> stores) {
        this.stores.clear();
        this.stores.addAll(stores);
        // The default tab is picked by comparing the resource text with the literal "Nearby"; any
        // other text gives Recent.
        String searchTypeTitle = activity.getString(R.string.store_search_default_type);
        switch (searchTypeTitle) {
            case "Nearby":
                searchType = SearchTab.NearBy;
                break;
            default:
                searchType = SearchTab.Recent;
        }
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public PublishSubject<Restaurant> getStoreSelectedSubject() {
        return storeSelectedSubject;
    }

    public PublishSubject<Restaurant> getStoreMarkerSubject() {
        return storeMarkerSubject;
    }

    public PublishSubject<Restaurant> getStoreLocationSubject() {
        return storeLocationSubject;
    }

    public PublishSubject<Restaurant> getStoreInfoSubject() {
        return storeInfoSubject;
    }

    public PublishSubject<ResultKind> getEventSubject() {
        return eventSubject;
    }

    /**
     * value is the int returned by getItemViewType and checked in onCreateViewHolder.
     */
    private enum ViewType {
        StoreItemView(0),
        NoStoreItemView(1),
        CustomSectionHeaderItemView(2);
        public final int value;

        ViewType(final int newValue) {
            value = newValue;
        }
    }

    public TabLabelProvider getSearchType() {
        return searchType;
    }

    /**
     * A protected factory, along with the one below, so a subclass can supply its own holder for
     * each row kind.
     */
    protected StoreSearchViewHolder createNoStoreViewHolder(View itemView) {
        return new StoreSearchViewHolder(activity, searchState, itemView);
    }

    protected StoreViewHolder createStoreItemViewHolder(Activity activity, StoreSearchCallbacks callbacks, SearchDataSource searchState, View itemView, TabLabelProvider searchType, Persistable deliveryMode) {
        return new StoreViewHolder(activity, callbacks, searchState, itemView, searchType, callbacks.getDeliveryMode());
    }
}
