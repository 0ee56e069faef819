/*
 * Shows a list of saved delivery addresses beside a Places autocomplete child fragment, sends user
 * actions to a presenter, and lets that presenter drive the screen through DeliveryAddressView.
 * Subclasses supply the Places key and the presenter, and may swap the adapter, the autocomplete
 * fragment or the RecyclerView setup. onCreate builds and attaches the presenter and creates the
 * autocomplete fragment. onCreateView initializes Places, onViewCreated wires the views, onStart
 * reloads addresses and onDestroy detaches the presenter. The selected address lives in the
 * adapter, and the host activity is expected to implement DeliveryFragmentHost.
 */
package com.seltatix.nomnom.feature.delivery.address.selection.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.libraries.places.api.Places
import com.seltatix.nomnom.android.common.BaseFragment
import com.seltatix.nomnom.android.common.dialogs.AlertDialogs
import com.seltatix.nomnom.android.common.dialogs.LoadingDialog
import com.seltatix.nomnom.android.common.utils.HtmlTextUtils
import com.seltatix.nomnom.android.common.views.NomNomTextView
import com.seltatix.nomnom.model.DeliveryDetails

abstract class AbstractDeliveryAddressFragment : BaseFragment(), DeliveryAddressView {

    /**
     * Set in onCreate; touching it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var presenter: DeliveryPresenter
    /**
     * Created in onCreate; the link spans assert it is non-null when clicked.
     */
    private var autocompleteFragment: PlacesAutocompleteFragment? = null

    /**
     * Used only when Places is not yet initialized in this process, so later keys are ignored.
     */
    protected abstract fun getPlacesApiKey(): String

    protected abstract fun createPresenter(): DeliveryPresenter

    /**
     * Runs after the adapter and layout manager are set, so overrides can add decorations or
     * replace either.
     */
    protected open fun configureRecyclerView(deliveryAddressesRecyclerView: RecyclerView) {}

    /**
     * Throws if the fragment has no host or the host does not implement DeliveryFragmentHost.
     */
    fun getFragmentHost(): DeliveryFragmentHost {
        return host as DeliveryFragmentHost
    }

    override fun getSelectedAddress(): DeliveryDetails? {
        // Null when detached from an activity; an attached activity that does not implement
        // DeliveryFragmentHost makes the cast throw.
        return (activity as DeliveryFragmentHost?)?.getSelectedAddress()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = createPresenter()
        // Attaching here means the view is already attached when onStart asks the presenter to
        // load addresses.
        presenter.attachView(this)

        autocompleteFragment = createAutocompleteFragment()
    }

    protected open fun createAutocompleteFragment(): PlacesAutocompleteFragment =
        PlacesAutocompleteFragment()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root is inflated without a parent; the framework attaches the returned view itself.
        val view = inflater.inflate(R.layout.delivery_address_selection_fragment_layout, null, false)
        // This runs before onViewCreated, so Places is initialized by the time setupViews adds the
        // autocomplete child fragment.
        initPlaces()
        return view
    }

    override fun getScreenName(): String? {
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so addresses reload each time the fragment returns to the
        // foreground.
        presenter.loadAddresses()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun initPlaces() {
        if (!Places.isInitialized()) {
            // activity!! holds because onCreateView only runs while the fragment is attached.
            Places.initialize(activity!!, getPlacesApiKey())
        }
    }

    private fun setupViews() {


        // The presenter is re-set on every view creation, but the isAdded check keeps a retained
        // child fragment from being added a second time.
        autocompleteFragment?.let {
            it.setPresenter(presenter)

            if (!it.isAdded) {
                childFragmentManager.beginTransaction()
                    .add(R.id.autocompleteFragmentContainer, it)
                    .commit()
            }
        }


        // The presenter gets the adapter's new selection, including null on deselect; for example,
        // clicking A and then A again sends A and then null.
        val adapter = createAdapter()
        // Clicking the already selected address deselects it
        adapter.onAddressClickListener = { address ->
            adapter.selectedAddress = if (address == adapter.selectedAddress) null else address
            presenter.selectAddress(adapter.selectedAddress)
        }

        requireView().findViewById<RecyclerView>(R.id.deliveryAddressesRecyclerView).adapter =
            adapter
        requireView().findViewById<RecyclerView>(R.id.deliveryAddressesRecyclerView).layoutManager =
            LinearLayoutManager(activity)
        configureRecyclerView(requireView().findViewById(R.id.deliveryAddressesRecyclerView))

        requireView().findViewById<Button>(R.id.continueButton).text =
            getString(R.string.dasf_confirmation_continue)
        requireView().findViewById<Button>(R.id.continueButton).setOnClickListener {
            presenter.onContinueClicked()
        }

        // The button starts hidden until the presenter calls showContinueButton.
        requireView().findViewById<Button>(R.id.continueButton).visibility = View.GONE
        val deliveryAvailableTextView =
            requireView().findViewById<NomNomTextView>(R.id.deliveryAvailableTextView)
        // Tapping the link hands the autocomplete fragment's current place to the host, not a
        // place from the saved address list.
        HtmlTextUtils.setLinkText(
            deliveryAvailableTextView,
            getString(R.string.dasf_message_error_try_another_address),
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    getFragmentHost().onPlaceSelected(autocompleteFragment!!.getSelectedPlace())
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // context!! relies on the span being drawn only while the fragment is
                    // attached.
                    ds.color = ContextCompat.getColor(context!!, R.color.dasf_highlight_color)
                    ds.typeface = Typeface.DEFAULT_BOLD
                }
            }
        )
        // Same link behaviour and styling as the text above, applied to the schedule-for-later
        // view.
        val scheduleForLaterTextView =
            requireView().findViewById<NomNomTextView>(R.id.scheduleForLaterTextView)
        HtmlTextUtils.setLinkText(
            scheduleForLaterTextView,
            getString(R.string.dasf_message_error_try_another_address),
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    getFragmentHost().onPlaceSelected(autocompleteFragment!!.getSelectedPlace())
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ContextCompat.getColor(context!!, R.color.dasf_highlight_color)
                    ds.typeface = Typeface.DEFAULT_BOLD
                }
            }
        )
    }

    /**
     * showDeliveryAddresses, clearSelectedAddress and updateAddress cast the RecyclerView adapter
     * to DeliveryAddressAdapter, so an override must return that type or a subclass.
     */
    protected open fun createAdapter() = DeliveryAddressAdapter()

    override fun showLoading() {
        LoadingDialog.showLoading(activity, getString(R.string.dasf_please_wait))
    }

    override fun hideLoading() {
        LoadingDialog.dismissLoading()
    }

    /**
     * Only reveals the container; the address argument does not affect what is shown.
     */
    override fun showDeliveryNotAvailable(address: String) {
        requireView().findViewById<LinearLayoutCompat>(R.id.deliveryNotAvailableContainer).visibility =
            View.VISIBLE
    }

    override fun hideAddressContainer() {
        requireView().findViewById<ConstraintLayout>(R.id.deliveryAddressContainer).visibility =
            View.GONE
    }

    override fun onBackNavigated() {

    }

    /**
     * Same effect as hideAddressContainer and hideAddressSection: the whole address container is
     * set to GONE.
     */
    override fun hideAddresses() {
        hideAddressContainer()
    }

    override fun hideInvalidInputContainer() {
        requireView().findViewById<LinearLayoutCompat>(R.id.invalidInputAddressContainer).visibility =
            View.GONE
    }

    /**
     * Replaces the adapter's list with the presenter's result.
     */
    override fun showDeliveryAddresses(deliveryAddresses: List<DeliveryDetails>) {
        (requireView().findViewById<RecyclerView>(R.id.deliveryAddressesRecyclerView).adapter as DeliveryAddressAdapter).setAddresses(
            deliveryAddresses
        );
    }

    override fun showAddressContainer() {
        requireView().findViewById<ConstraintLayout>(R.id.deliveryAddressContainer).visibility =
            View.VISIBLE
    }

    override fun hideAddressSection() {
        requireView().findViewById<ConstraintLayout>(R.id.deliveryAddressContainer).visibility =
            View.GONE
    }

    override fun showContinueButton() {
        requireView().findViewById<Button>(R.id.continueButton).visibility = View.VISIBLE
    }

    override fun hideContinueButton() {
        requireView().findViewById<Button>(R.id.continueButton).visibility = View.GONE
    }

    /**
     * Clears only the adapter's selection; unlike a click, the presenter is not told.
     */
    override fun clearSelectedAddress() {
        (requireView().findViewById<RecyclerView>(R.id.deliveryAddressesRecyclerView).adapter as DeliveryAddressAdapter).selectedAddress =
            null
    }

    /**
     * Sets the adapter's selection directly without calling presenter.selectAddress.
     */
    override fun updateAddress(deliveryAddress: DeliveryDetails) {
        (requireView().findViewById<RecyclerView>(R.id.deliveryAddressesRecyclerView).adapter as DeliveryAddressAdapter).selectedAddress =
            deliveryAddress
    }

    override fun showInstructions() {
        requireView().findViewById<LinearLayoutCompat>(R.id.deliveryAddressInstructionsContainer).visibility =
            View.VISIBLE
    }

    override fun hideInstructions() {
        requireView().findViewById<LinearLayoutCompat>(R.id.deliveryAddressInstructionsContainer).visibility =
            View.GONE
    }

    override fun showError(throwable: Throwable) {
        // Falls back to the general error text when the throwable has no message.
        val errorMessage = throwable.message ?: getString(R.string.dasf_message_general_error)
        AlertDialogs.showErrorAlert(activity, errorMessage)
    }

    override fun showGeneralError() {
        AlertDialogs.showErrorAlert(
            activity,
            getString(R.string.dasf_message_general_error)
        )
    }
}
