/*
 * Shows a screen with two buttons that let the user choose curbside pickup or dispatch delivery,
 * and passes the choice to the parent fragment through OrderHost. The screen hides the toolbar,
 * empties the options menu, and shows a close button whose accessibility title is built from
 * string resources.
 */
package com.seltatix.apps.stock.views.home.order.deliverytype

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.views.dashboard.BaseDashboardFragment
import com.seltatix.apps.stock.views.home.order.host.OrderHost
import com.seltatix.nomnom.model2.ServiceType

class DeliveryTypeChooserFragment() : BaseDashboardFragment() {

    companion object {
        @JvmStatic
        fun create(): DeliveryTypeChooserFragment {
            val fragment = DeliveryTypeChooserFragment()
            return fragment
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Options menu handling is turned on so that onCreateOptionsMenu runs and can clear the
        // menu.
        this.setHasOptionsMenu(true)
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_order_delivery_type_chooser, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listeners are wired here, once the view exists, because hideLoading looks the
        // buttons up through requireView.
        hideLoading()
    }

    private fun hideLoading() {
        // The pickup button starts a curbside order
        requireView().findViewById<Button>(R.id.pickupButton).setOnClickListener {
            (parentFragment as OrderHost).startOrderWithDeliveryMode(ServiceType.CURBSIDE)
        }
        // Both listeners cast parentFragment to OrderHost, so this fragment must be added as a
        // child of an OrderHost fragment; any other parent throws ClassCastException on tap.
        requireView().findViewById<Button>(R.id.deliveryButton).setOnClickListener {
            (parentFragment as OrderHost).startOrderWithDeliveryMode(ServiceType.DISPATCH)
        }
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        super.onCreateOptionsMenu(menu, inflater)
    }


    override fun getNavigateUpTitle() : String {
        // The header string is inserted into the close-element template to give the spoken label
        // for the close action.
        return String.format(getString(R.string.x_close_element_ada), getString(R.string.start_order_header))
    }
    override fun getScreenName(): String {
        return getString(R.string.start_order_header)
    }
    override fun isBackNavigationEnabled(): Boolean {
        return true
    }
    override fun isToolbarVisible(): Boolean {
        return false
    }

    override fun isCloseButtonShown(): Boolean {
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
