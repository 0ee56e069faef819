/*
 * An Android screen for editing one product modifier that has nested modifier categories. It reads
 * the modifier and its category from the launching intent and binds them to a ModifierPresenter,
 * implementing the ModifierDetailView callbacks the presenter uses to set up the list, refresh it,
 * dim the save button, set the title and show disclaimers. Picking a deeper modifier opens another
 * instance of this activity for a result, and the returned modifier is passed back to the
 * presenter. Saving checks required selections, then returns the edited modifier and category as
 * Parceler-wrapped extras. A broadcast receiver, registered in onCreate and unregistered in
 * onDestroy, shows a max-selects alert.
 */
package com.seltatix.apps.stock.views.order.product.modifier

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltatix.NomNomCoreSDK.Models.Disclaimer
import com.seltatix.NomNomCoreSDK.Models.ProductModifier
import com.seltatix.NomNomCoreSDK.Models.ProductModifierCategory
import com.seltatix.NomNomCoreSDK.enums.SdkEvent
import com.seltatix.NomNomCoreSDK.manager.BasketManager
import com.seltatix.NomNomCoreSDK.migrations.BroadcastHelper
import com.seltatix.apps.stock.NomNomApplication
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.views.order.product.DisclaimerAdapter
import com.seltatix.apps.stock.views.order.product.adapter.CategoryListAdapter as ModifierCategoryAdapter
import com.seltatix.nomnom.android.common.ActivityNavigator
import com.seltatix.nomnom.android.common.ToolbarActivity
import com.seltatix.nomnom.android.common.decorations.VerticalSpacingItemDecoration
import com.seltatix.nomnom.android.common.decorations.adapters.RecyclerAdapter
import com.seltatix.nomnom.android.common.utils.ActivityHelper
import com.seltatix.nomnom.android.common.utils.DialogUtils
import com.seltatix.nomnom.android.common.views.NomNomTextView
import org.parceler.Parcels

class ModifierNestedActivity : ToolbarActivity(), ModifierDetailView {

    private var presenter: ModifierPresenter? = null
    private var modifierAdapter: RecyclerAdapter<*>? = null
    private var disclaimerAdapter: DisclaimerAdapter? = null

    private var saveEnabled = false

    /**
     * These strings must match modifierExtraKey and modifierCategoryExtraKey in the companion:
     * Launcher.start writes the extras under the companion keys, and the getters below read them
     * back with these.
     */
    private val modifierKey = "ModifierNestedActivity.modifier"
    private val modifierCategoryKey = "ModifierNestedActivity.modifier_category"

    /**
     * Disclaimers of the store on the current basket, or null when there is no basket or the
     * basket has no store.
     */
    protected val storeDisclaimers: List<Disclaimer>?
        get() {
            val store = BasketManager.getInstance().basket?.store
            return store?.getDisclaimers()
        }

    /**
     * Re-reads and unwraps the intent extras on every access, so each call returns a freshly
     * unwrapped object.
     */
    private val modifier: ProductModifier?
        get() {
            val extras = ActivityNavigator.getIntentExtras(this)
            return Parcels.unwrap<ProductModifier>(extras.getParcelable<Parcelable>(modifierKey))
        }
    private val modifierCategory: ProductModifierCategory?
        get() {
            val extras = ActivityNavigator.getIntentExtras(this)
            return Parcels.unwrap<ProductModifierCategory>(extras.getParcelable<Parcelable>(modifierCategoryKey))
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_modifier_category)
        setupViews()
        // Paired with the unregister call in onDestroy, so the receiver stays registered for the
        // activity's whole life.
        registerMaxSelectsReceiver()
    }

    private fun setupViews() {
        presenter = ModifierPresenter()
        (findViewById<View>(R.id.buttonWithRightIcon)!!.findViewById<View>(R.id.title) as NomNomTextView).setText(R.string.productModifiersSave)
        findViewById<View>(R.id.buttonWithRightIcon)!!.setBackgroundResource(R.drawable.primary_button)

        // Falls back to an empty list, so the adapter is never built with null.
        disclaimerAdapter = DisclaimerAdapter(this, this.storeDisclaimers ?: ArrayList())

        findViewById<RecyclerView>(R.id.disclaimerRecycler)!!.setLayoutManager(LinearLayoutManager(this))
        findViewById<RecyclerView>(R.id.disclaimerRecycler)!!.adapter = disclaimerAdapter
        findViewById<RecyclerView>(R.id.disclaimerRecycler)!!.isFocusable = false
    }

    override fun onStart() {
        super.onStart()
        presenter!!.setView(this)
        // Runs on every start, after setView, so the presenter has a view to call back into. Both
        // extras are force-unwrapped, so a launch without either one throws here.
        presenter!!.bindModifier(this.modifier!!, this.modifierCategory!!)
    }

    override fun onStop() {
        super.onStop()
        // Pairs with setView in onStart, so the presenter holds no view while the activity is
        // stopped.
        presenter!!.detachView()
    }

    override fun onDestroy() {
        super.onDestroy()
        BroadcastHelper.unregister(NomNomApplication.getInstance(), maxSelectsReceiver)
    }

    override fun setupModifierList() {
        modifierAdapter = ModifierCategoryAdapter()

        findViewById<RecyclerView>(R.id.modifierRecyclerView)!!.setAdapter(modifierAdapter)
        findViewById<RecyclerView>(R.id.modifierRecyclerView)!!.setLayoutManager(LinearLayoutManager(this))
        // Adds 10 dp of spacing, converted to pixels, for both arguments of the decoration.
        findViewById<RecyclerView>(R.id.modifierRecyclerView)!!.addItemDecoration(VerticalSpacingItemDecoration(ActivityHelper.dpToPx(10), ActivityHelper.dpToPx(10)))
    }

    override fun showModifier(modifier: ProductModifier, category: ProductModifierCategory) {
        // Opens another instance of this same activity with modifierRequestCode, so its saved
        // result comes back through onActivityResult below.
        Launcher.start(this, modifier, category, modifierRequestCode)
    }

    override fun showModifierWithListener(
            modifier: ProductModifier,
            productModifierCategory: ProductModifierCategory,
            listener: ModifierSelectionListener
    ) {
        // Ignored until setupModifierList has created the adapter. The cast assumes the adapter is
        // the category list adapter set there.
        if (modifierAdapter != null) {
            (modifierAdapter as ModifierCategoryAdapter).setData(productModifierCategory, modifier, modifier.modifierCategories, listener)
            modifierAdapter!!.notifyDataSetChanged()
        }
    }

    override fun refreshModifierList() {
        findViewById<RecyclerView>(R.id.modifierRecyclerView)!!.invalidate()
        modifierAdapter!!.notifyDataSetChanged()
    }

    override fun setAddEnabled(enabled: Boolean) {
        saveEnabled = enabled
        // Only dims the button. A tap still reaches saveChanges, which runs the presenter's own
        // validation.
        findViewById<View>(R.id.buttonWithRightIcon)!!.alpha = if (enabled) 1.0f else 0.5f
    }

    override fun setTitle(title: String) {
        super.showTitle(title)
    }

    override fun getContext(): Context {
        return this
    }

    override fun showDisclaimers(disclaimers: List<Disclaimer>) {
        disclaimerAdapter!!.setDisclaimers(disclaimers)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only results from a nested instance started by showModifier are handled. A cancelled
        // child screen leaves the presenter untouched.
        if (requestCode == modifierRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // A RESULT_OK with no data or no extras throws. Only the modifier is read back;
                // the returned category is ignored.
                val extras = data!!.extras!!
                val modifier = Parcels.unwrap<ProductModifier>(extras.getParcelable<Parcelable>(modifierKey))
                presenter!!.selectModifier(modifier)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Tap on the "save changes" button.
     */
    fun saveChanges(v: View) {
        // The presenter is created in setupViews, so this returns only for taps before onCreate
        // has set it up.
        if (presenter == null) { return }

        // On failure, the presenter's validation message is shown and the screen stays open.
        if (!presenter!!.areAllRequiredSelected()) {
            DialogUtils.showMessage(this, presenter!!.validationMessage)
            return
        } else {
            val resultIntent = Intent()
            resultIntent.putExtra(modifierKey, Parcels.wrap(presenter!!.getModifier()))
            // getCategory() is force-unwrapped, so a presenter with no category throws here
            // instead of returning a result.
            resultIntent.putExtra(modifierCategoryKey, Parcels.wrap(presenter!!.getCategory()!!))
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }
    }

    override fun onBackPressed() {
        // With unsaved changes, a confirmation dialog appears. Proceed runs the normal back
        // action, which finishes without setting a result, so the caller sees
        // Activity.RESULT_CANCELED. Cancel only dismisses the dialog.
        if (presenter!!.isChanged()) {
            DialogUtils.showDialogWithCancel(this,
                    getString(R.string.you_will_lose_your_changes),
                    "",
                    getString(R.string.proceed),
                    DialogInterface.OnClickListener { dialog, which -> super@ModifierNestedActivity.onBackPressed() },
                    getString(R.string.cancel),
                    DismissListener,
                    true)
        } else {
            super.onBackPressed()
        }
    }

    /* Broadcast receiver - to display max-selects alert dialog. */
    private fun registerMaxSelectsReceiver() {
        BroadcastHelper.register(NomNomApplication.getInstance(), maxSelectsReceiver, SdkEvent.ModifierMaxSelectsExceeded)
    }

    /**
     * Each instance in a nested stack registers its own receiver, and the resumed check lets only
     * the foreground screen show the alert.
     */
    private val maxSelectsReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (BroadcastHelper.isAction(intent,
                            SdkEvent.ModifierMaxSelectsExceeded.`val`)) {
                if (this@ModifierNestedActivity.isResumed) {
                    // Falls back to 0 when the broadcast carries no max-selects value.
                    val maxSelects = intent.getIntExtra(ProductModifierCategory.ErrorModifierMaxSelects, 0)
                    showSelectAmount(maxSelects)
                }
            }
        }
    }

    private fun showSelectAmount(maxSelects: Int) {
        val template = getString(R.string.productSelectAmount)
        // The count is substituted into the string resource's format placeholder. For example, a
        // maximum of 3 yields that template with 3 in place of its placeholder.
        val msg = String.format(template, maxSelects)
        DialogUtils.showMessage(this, msg)
    }

    /**
     * Launches this screen and exposes the request code and extra key names that callers use to
     * read its result.
     */
    companion object Launcher {
        private val modifierExtraKey = "ModifierNestedActivity.modifier"
        private val modifierCategoryExtraKey = "ModifierNestedActivity.modifier_category"
        private val modifierRequestCode = 8073

        val requestCode: Int
            get() = modifierRequestCode

        val modifierExtraKeyName: String
            get() = modifierExtraKey

        val modifierCategoryExtraKeyName: String
            get() = modifierCategoryExtraKey

        /**
         * Wraps both models with Parceler and starts the activity for a result under the given
         * request code, which the caller then matches in its own onActivityResult.
         */
        fun start(activity: Activity, modifier: ProductModifier, category: ProductModifierCategory, requestCode: Int) {
            val extras = Bundle()
            extras.putParcelable(modifierExtraKey, Parcels.wrap(modifier))
            extras.putParcelable(modifierCategoryExtraKey, Parcels.wrap(category))
            ActivityNavigator.startActivityForResultNoFlags(activity, ModifierNestedActivity::class.java, extras, requestCode)
        }
    }

    /**
     * Used as the cancel action of the discard-changes dialog: it closes the dialog and leaves the
     * screen open.
     */
    private object DismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }
}
