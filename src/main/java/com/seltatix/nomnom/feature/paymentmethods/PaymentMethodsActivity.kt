/*
 * Base screen that lists payment methods and lets the user delete them inside an edit action mode.
 * onCreate gets the view model from createViewModel, builds the adapter, then observes loading and
 * list LiveData before asking the view model to load. The edit menu item starts an action mode
 * that switches the adapter into editing, and ending the mode switches it back. Delete clicks from
 * the adapter reach the listener, which forwards them to the view model.
 */
package com.seltatix.nomnom.feature.paymentmethods

import android.os.Bundle
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.view.MenuItemCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltatix.nomnom.android.common.ActivityNavigator
import com.seltatix.nomnom.android.common.ToolbarActivity
import com.seltatix.nomnom.android.common.dialogs.LoadingDialog

/**
 * Subclasses must supply the view model through createViewModel.
 */
abstract class PaymentMethodsActivity : ToolbarActivity(), ActionMode.Callback {

    private lateinit var viewModel: PaymentMethodsBaseScreen
    private lateinit var adapter: PaymentMethodAdapter

    /**
     * viewModel is read only when a click happens, which is after onCreate has assigned it.
     */
    open val listener: PaymentMethodListener = object : PaymentMethodListener {
        override fun onPaymentMethodSelected(paymentMethod: PaymentMethod) {
            viewModel.deletePaymentMethod(paymentMethod)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pmf_payment_methods)

        // The view model must exist before observeViewModel, and the adapter must exist before any
        // list arrives, because showPaymentMethods writes to it.
        viewModel = createViewModel()
        setupRecyclerView()
        observeViewModel()
    }

    abstract fun createViewModel(): PaymentMethodsBaseScreen

    /**
     * Override this to supply an adapter that handles custom payment types, since the default one
     * throws for them.
     */
    open fun createAdapter(): PaymentMethodAdapter {
        return PaymentMethodAdapter(listener, true)
    }

     /**
      * Non-null while an action mode is active, which stops a second one from starting.
      */
     private var actionMode: ActionMode? = null

    open fun setActionModeTitle(mode: ActionMode?) = mode?.setTitle(getString(R.string.pmf_edit_payment_methods))

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
         menuInflater.inflate(R.menu.pmf_menu_edit, menu)

        MenuItemCompat.setContentDescription(menu.findItem(R.id.edit),
            getString(R.string.pmf_view_info_accessibility_btn_edit_payment_methods)
        )

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.edit) {
            // Repeated taps on edit during an active action mode are consumed without effect.
            if (actionMode == null) {
                actionMode = startActionMode(this)
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Entering edit mode makes the adapter rebind every row with delete buttons shown.
     */
    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        setActionModeTitle(mode)

        adapter.setEditing(true)
        return true
    }

    /**
     * Returning false tells the framework that the action menu does not need updating.
     */
    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        return false
    }

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        // Finishing the mode leads to onDestroyActionMode, which clears the editing flag.
        return if (item.itemId == R.id.pmf_item_delete) {
            mode.finish()
            true
        } else {
            false
        }
    }

    override fun onDestroyActionMode(mode: ActionMode) {
        // Clearing this lets the edit item start a new action mode later.
        actionMode = null
        adapter.setEditing(false)
    }

    private fun setupRecyclerView() {
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        adapter = createAdapter()
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    private fun observeViewModel() {
        viewModel.loading.observe(this, Observer { loading -> setLoading(loading) })
        viewModel.paymentMethods.observe(this, Observer { paymentMethods ->
            showPaymentMethods(
                paymentMethods
            )
        })
        // Loading starts only after both observers are registered, so the screen reacts to the
        // first loading state and the first list.
        viewModel.loadPaymentMethods()
    }

    private fun showPaymentMethods(paymentMethods: List<PaymentMethod>) {
        // The empty-state view shows exactly when the list is empty, and the adapter still
        // receives the empty list so old rows are removed.
        ActivityNavigator.animateVisibility(findViewById<View>(R.id.noPaymentError), paymentMethods.isEmpty())
        adapter.setPaymentMethods(paymentMethods)
    }

    protected fun setLoading(loading: Boolean) {
        // Every loading change hides the empty-state view, and showPaymentMethods decides again
        // once a list arrives.
        findViewById<View>(R.id.noPaymentError).visibility = View.GONE
        if (loading) {
            LoadingDialog.showLoading(this, getString(R.string.pmf_loadingMethods))
        } else {
            LoadingDialog.dismissLoading()
        }
    }

}
