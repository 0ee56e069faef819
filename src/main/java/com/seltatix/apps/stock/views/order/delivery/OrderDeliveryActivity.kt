/*
 * Shows the saved delivery addresses in a list plus a place-search box, and hands clicks, address
 * actions, place picks and action-mode events straight to an OrderDeliveryPresenter. onCreate
 * builds the presenter, each onStart attaches it and calls refresh, and onDestroy cancels the
 * presenter's load and search work. The addresses list is the one handed to the list adapter.
 */
package com.seltatix.apps.stock.views.order.delivery

import android.os.Bundle
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.common.api.Status
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.AutocompleteSupportFragment as PlaceAutocompleteFragment
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener
import com.seltatix.apps.stock.R
import com.seltatix.nomnom.android.common.ToolbarActivity
import com.seltatix.nomnom.android.common.utils.DialogUtils
import com.seltatix.nomnom.model.DeliveryDetails
import timber.log.Timber
import rx.Subscription

class OrderDeliveryActivity : ToolbarActivity(), ActionMode.Callback, View.OnClickListener, PlaceSelectionListener, DeliveryAddressAdapter.AddressActionListener {
	private lateinit var presenter: OrderDeliveryPresenter
	lateinit var addressAdapter: DeliveryAddressAdapter
	val selectedAddress: DeliveryDetails? = null
	val addresses: MutableList<DeliveryDetails> = ArrayList()
	val confirmButton: Button? = null
	var actionMode: ActionMode? = null
	val locationSubscription: Subscription? = null
	var addressSubscription: Subscription? = null
	private lateinit var autocompleteFragment: PlaceAutocompleteFragment

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_order_delivery)
		presenter = OrderDeliveryPresenter(this)
		showTitle(getString(R.string.delivery_address))
	}

	override fun onStart() {
		super.onStart()
		presenter.attachView(this)
		presenter.refresh()
	}

	/**
	 * Looks up the place search fragment from the layout, limits its results to addresses, and
	 * routes picks and errors to this activity's onPlaceSelected and onError.
	 */
	fun initAutocomplete() {
		autocompleteFragment = supportFragmentManager.findFragmentById(R.id.place_autocomplete_fragment) as PlaceAutocompleteFragment
		autocompleteFragment.setTypeFilter(TypeFilter.ADDRESS)
		autocompleteFragment.setOnPlaceSelectedListener(this)
		autocompleteFragment.setHint(getString(R.string.deliveryFindAddress))
	}

	/**
	 * The adapter reports row clicks, long clicks and deletes back through the
	 * AddressActionListener methods below. addressAdapter is lateinit, so reading it before this
	 * runs throws.
	 */
	fun setupRecyclerView() {
		findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
		addressAdapter = DeliveryAddressAdapter(this, this, addresses)
		findViewById<RecyclerView>(R.id.recyclerView).adapter = addressAdapter
	}

	override fun onClick(v: View) {
		presenter.onClick(v)
	}

	override fun onDeleteClick(view: View, position: Int) {
		presenter.deleteAddress(position)
	}

	/**
	 * A long click ignores the row position and only starts action mode.
	 */
	override fun onItemLongClick(view: View, position: Int) {
		presenter.startActionMode()
	}

	override fun onItemClick(view: View, position: Int) {
		presenter.selectAddress(position)
	}

	/**
	 * Returning false tells the framework that the action menu was left unchanged.
	 */
	override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
		return false
	}

	override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
		return presenter.onCreateActionMode(mode, menu)
	}

	override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
		return presenter.onActionItemClicked(mode, item)
	}

	override fun onPlaceSelected(place: Place) {
		presenter.onPlaceSelected(place)
	}

	/**
	 * Search failures are logged with their status and reported to the user through DialogUtils.
	 */
	override fun onError(status: Status) {
		Timber.i("An error occurred: " + status)
		DialogUtils.showMessage(this, getString(R.string.unable_to_find_location))
	}

	/**
	 * Tells the presenter that the action mode has ended, whether after an action or a dismissal.
	 */
	override fun onDestroyActionMode(mode: ActionMode) {
		presenter.resetActionMode()
	}

	override fun onDestroy() {
		super.onDestroy()
		presenter.unsubscribeLoad()
		presenter.unsubscribeSearch()
	}

	companion object
}
