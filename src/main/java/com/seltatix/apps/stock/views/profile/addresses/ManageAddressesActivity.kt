/*
 * Screen that lists the user's saved delivery addresses and lets them delete them in an edit mode.
 * It acts as the view for ManageAddressesPresenter: it attaches in onStart, which triggers
 * loading, and detaches in onStop. The presenter calls setupList to create the adapter with its
 * callbacks, then pushes lists through showAddresses. Edit mode is a contextual ActionMode,
 * started from the edit menu item or by a long press on a row. While that mode is active the
 * adapter shows delete buttons, and destroying the mode hides them again. Two progress indicators
 * exist: the swipe-refresh spinner for reloads and a blocking dialog for deletes.
 */
package com.seltatix.apps.stock.views.profile.addresses

import android.os.Bundle
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.core.view.MenuItemCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.seltatix.apps.stock.NomNomApplication
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.utils.AppUtils
import com.seltatix.nomnom.android.common.ToolbarActivity
import com.seltatix.nomnom.android.common.decorations.EdgeVerticalSpacingItemDecoration
import com.seltatix.nomnom.android.common.dialogs.LoadingDialog
import com.seltatix.nomnom.android.common.utils.toPixels
import com.seltatix.nomnom.model.DeliveryDetails

class ManageAddressesActivity
    : ToolbarActivity(), ActionMode.Callback, ManageAddressesView {

    // Non-null while edit mode is on. It guards against starting a second ActionMode from the menu
    // or a long press.
    private var activeActionMode: ActionMode? = null
    // Kept as a field, so its address cache survives stop and start cycles of this activity.
    private val presenter = ManageAddressesPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manage_addresses)
        setupViews()
    }

    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
        // Runs on every start. After the first successful fetch it shows the cached list instead
        // of reloading.
        presenter.loadAddresses()
    }

    override fun onStop() {
        super.onStop()
        presenter.detachView()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_address_edit, menu)
        MenuItemCompat.setContentDescription(menu.findItem(R.id.edit), getString(R.string.view_info_accessibility_btn_edit_addresses))
        AppUtils.tintMenuIcons(menu, R.color.colorAction)
        return true
    }

    // The edit item starts the same ActionMode as a long press and does nothing if that mode is
    // already active.
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.edit -> {
            if (activeActionMode == null) {
                activeActionMode = startActionMode(this)
            }
            true
        }
        else -> super.onOptionsItemSelected(item)
    }


    private fun setupViews() {
        showTitle(getString(R.string.manageAddresses))
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setColorSchemeColors(ContextCompat.getColor(NomNomApplication.getInstance(), R.color.colorPrimary))
        // A pull only asks the presenter to reload; the presenter turns the spinner on and off
        // through show and hide.
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setOnRefreshListener { presenter.onRefresh() }

        setNavigationButtonDescription(getString(R.string.view_info_accessibility_back_to_profile_and_settings))
    }

    // Entering edit mode switches the adapter into selection mode, which redraws every row with
    // its delete button visible.
    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        AppUtils.tintMenuIcons(menu, R.color.blackish)
        mode.title = getString(R.string.deliveryAddressActionMode)

        findViewById<RecyclerView>(R.id.recyclerView).adapter?.apply {
            if (this is AddressesAdapter) {
                setSelectionMode(true)
            }
        }
        return true
    }

    // Returning false reports that the menu was not changed, since nothing changes after creation.
    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
        return false
    }

    // The delete action only closes edit mode. Individual addresses are removed through each row's
    // own delete button.
    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        return when (item.itemId) {
            com.olo.bostonmarket.R.id.delete -> {
                mode.finish()
                return true
            }
            else -> false
        }
    }

    // Clearing the field lets the next edit request start a fresh mode. Turning selection mode off
    // hides the delete buttons again.
    override fun onDestroyActionMode(mode: ActionMode) {
        activeActionMode?.apply {
            activeActionMode = null
        }

        findViewById<RecyclerView>(R.id.recyclerView).adapter?.apply {
            if (this is AddressesAdapter) {
                setSelectionMode(false)
            }
        }
    }

    override fun showProgress() {
        LoadingDialog.showLoading(this, getString(R.string.pleaseWait))
    }

    override fun hideProgress() {
        LoadingDialog.dismissLoading()
    }

    // show and hide drive the pull-to-refresh spinner, which is separate from the blocking dialog
    // of showProgress and hideProgress.
    override fun show() {
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = true
    }

    override fun hide() {
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
    }

    // Builds a new adapter around the presenter's callbacks. showAddresses only reaches an adapter
    // if this has already run.
    override fun setupList(longClickListener: () -> Boolean, deleteClickListener: (DeliveryDetails) -> Unit) {
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = AddressesAdapter(this, longClickListener, deleteClickListener)
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(EdgeVerticalSpacingItemDecoration(8.toPixels(), 0.toPixels()))

    }

    // The adapter's setAddresses does not notify, so the full redraw below is what makes the new
    // list visible.
    override fun showAddresses(deliveryAddresses: List<DeliveryDetails>) {
        (findViewById<RecyclerView>(R.id.recyclerView).adapter as? AddressesAdapter)?.apply {
            setAddresses(deliveryAddresses)
        }
        findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
    }

    override fun showError(throwable: Throwable) {
        AppUtils.showErrorMessage(this, throwable.message)
    }

    // Called by the presenter on a row long press. It uses the same guard as the edit menu item.
    override fun startEditMode() {
        if (activeActionMode == null) {
            activeActionMode = startActionMode(this)
        }
    }

}
