/*
 * Hosts a screen for choosing modifiers inside one product modifier category, with the selection
 * rules held by ModifierCategoryPresenter. The category, its parent category and its parent
 * modifier arrive as Parceler-wrapped intent extras written by start. The presenter is attached in
 * onStart and detached in onStop. While attached, it drives the screen through the
 * ModifierScreenView callbacks: setSelectionListener builds the list adapter, showCategory fills
 * it, and setAddButtonState updates the call-to-action button. Tapping a modifier opens a child
 * screen, and its result comes back through onActivityResult into the presenter. saveChanges hands
 * the edited category back to the caller.
 */
package com.seltatix.apps.stock.views.order.product.modifier

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.seltatix.NomNomCoreSDK.enums.SdkEvent
import com.seltatix.NomNomCoreSDK.Models.Disclaimer
import com.seltatix.NomNomCoreSDK.Models.ProductModifier
import com.seltatix.NomNomCoreSDK.Models.ProductModifierCategory
import com.seltatix.NomNomCoreSDK.manager.BasketManager
import com.seltatix.NomNomCoreSDK.migrations.BroadcastHelper
import com.seltatix.apps.stock.NomNomApplication
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.utils.AppConstants
import com.seltatix.apps.stock.views.order.product.DisclaimerAdapter
import com.seltatix.apps.stock.views.order.product.adapter.ModifierListAdapter as ModifierAdapter
import com.seltatix.nomnom.android.common.ActivityNavigator
import com.seltatix.nomnom.android.common.ToolbarActivity
import com.seltatix.nomnom.android.common.decorations.VerticalSpacingItemDecoration
import com.seltatix.nomnom.android.common.decorations.adapters.BaseRecyclerAdapter
import com.seltatix.nomnom.android.common.utils.ActivityHelper
import com.seltatix.nomnom.android.common.utils.DialogUtils
import com.seltatix.nomnom.android.common.views.NomNomTextView

import org.parceler.Parcels

class ModifierCategoryActivity : ToolbarActivity(), ModifierScreenView {
    private var presenter: ModifierCategoryPresenter? = null
    /**
     * Each read unwraps the extra again from the intent rather than caching a value.
     */
    private val modifierCategory: ProductModifierCategory?
        get() = Parcels.unwrap(ActivityNavigator.getIntentExtras(this).getParcelable(CATEGORY))
    private val modifierParentCategory: ProductModifierCategory?
        get() = Parcels.unwrap(ActivityNavigator
                .getIntentExtras(this)
                .getParcelable(PARENT_CATEGORY))
    private val modifierParent: ProductModifier?
        get() = Parcels.unwrap(ActivityNavigator
                .getIntentExtras(this)
                .getParcelable(PARENT_MODIFIER))
    private var modifierAdapter: BaseRecyclerAdapter? = null
    private var disclaimerAdapter: DisclaimerAdapter? = null
    /**
     * Comes from the current basket's store. Yields null when there is no basket or the basket has
     * no store.
     */
    private val disclaimers: List<Disclaimer>?
        get() {
            val checkoutService = BasketManager.getInstance()
            val basket = checkoutService.getBasket()
            if (basket != null) {
                val store = basket.store
                if (store != null) {
                    return store.getDisclaimers()
                }
            }
            return null
        }
    private var ctaEnabled = false
    /**
     * The receiver is registered here and unregistered in onDestroy, so it lives as long as the
     * activity. onReceive filters out events that arrive while the screen is not resumed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_modifier_category)
        setUpViews()
        registerMaxSelectsReceiver()
    }

    private fun setUpViews() {
        val recyclerView = findViewById<RecyclerView>(R.id.modifierRecyclerView)
        val verticalSpacingItemDecoration = VerticalSpacingItemDecoration(
                ActivityHelper.dpToPx(4),
                ActivityHelper.dpToPx(4))
        recyclerView.addItemDecoration(verticalSpacingItemDecoration)
        // The presenter must exist before onStart, which dereferences it with !!.
        presenter = ModifierCategoryPresenter()
        val ctaButton = findViewById<View>(R.id.buttonWithRightIcon)
        val title = ctaButton.findViewById<NomNomTextView>(R.id.title)
        title.setText(R.string.categoryCTA)
        val arrow = findViewById<View>(R.id.buttonWithRightIcon).findViewById<View>(R.id.arrow)
        arrow.visibility = View.INVISIBLE
        findViewById<View>(R.id.buttonWithRightIcon).setBackgroundResource(R.drawable.primary_button)
        // A missing basket or store leaves the disclaimer list empty instead of null.
        disclaimerAdapter = DisclaimerAdapter(this, disclaimers ?: ArrayList())
        findViewById<RecyclerView>(R.id.disclaimerRecycler).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.disclaimerRecycler).adapter = disclaimerAdapter
        findViewById<RecyclerView>(R.id.disclaimerRecycler).isFocusable = false
        // Turns off nested scrolling for both lists, so neither list takes part in nested
        // scrolling with its parent views.
        ViewCompat.setNestedScrollingEnabled(findViewById(R.id.modifierRecyclerView), false)
        ViewCompat.setNestedScrollingEnabled(findViewById(R.id.disclaimerRecycler), false)
    }

    override fun onStart() {
        super.onStart()
        // The view is attached before binding, so the presenter's callbacks during bindCategory
        // have a screen to call.
        presenter!!.attachView(this)
        presenter!!.bindCategory(modifierCategory)
    }

    override fun onStop() {
        super.onStop()
        presenter!!.detachView()
    }

    /**
     * Each call builds a fresh adapter wired to the presenter's listener, replacing any earlier
     * one.
     */
    override fun setSelectionListener(baseOnClickListener: ModifierSelectionListener) {
        modifierAdapter = ModifierAdapter().apply { clickListener = baseOnClickListener }
        findViewById<RecyclerView>(R.id.modifierRecyclerView).adapter = modifierAdapter
        findViewById<RecyclerView>(R.id.modifierRecyclerView).layoutManager = LinearLayoutManager(this)
    }

    /**
     * Does nothing if setSelectionListener has not run yet, because no adapter exists.
     */
    override fun showCategory(productModifierCategory: ProductModifierCategory) {
        if (modifierAdapter != null) {
            (modifierAdapter as ModifierAdapter).setData(productModifierCategory, null, null)
        }
    }

    /**
     * Only redraws the adapter's current data. The arguments are not applied, and the !! needs
     * setSelectionListener to have run first.
     */
    override fun showCategoryWithListener(category: ProductModifierCategory,
                                          activeModifierIndex: Int,
                                          listener: ModifierSelectionListener) {
        findViewById<RecyclerView>(R.id.modifierRecyclerView).invalidate()
        modifierAdapter!!.notifyDataSetChanged()
    }

    override fun setTitle(title: String) {
        super.showTitle(title)
    }

    /**
     * Two kinds of child result are handled. ModifierNestedActivity returns a single modifier. A
     * nested instance of this activity, opened with CATEGORY_REQUEST_CODE, returns a category and
     * its parent modifier from its saveChanges. Results other than RESULT_OK are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == ModifierNestedActivity.requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                val extras = data!!.extras
                val modifier = Parcels.unwrap<ProductModifier>(extras!!.getParcelable(
                        ModifierNestedActivity.modifierExtraKeyName))
                presenter!!.onModifierSelected(modifier)
            }
        } else if (requestCode == CATEGORY_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                val extras = data!!.extras
                val modifierCategory = Parcels.unwrap<ProductModifierCategory>(extras!!.getParcelable(
                        CATEGORY))
                val parentModifier = Parcels.unwrap<ProductModifier>(extras.getParcelable(
                        PARENT_MODIFIER))
                presenter!!.onNestedCategoryChanged(parentModifier, modifierCategory)
                // After the nested category is merged, the presenter redraws the screen.
                presenter!!.refreshView()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Saving is refused while required selections are missing. In that case the presenter's
     * modifierDescription is shown and the screen stays open.
     */
    fun saveChanges(v: View) {
        if (presenter == null) {
            return
        }
        if (!presenter!!.isAllRequiredSelected) {
            DialogUtils.showMessage(this, presenter!!.modifierDescription)
            return
        }
        val intent = Intent()
        intent.putExtra(
                CATEGORY,
                Parcels.wrap(presenter!!.model)
        )
        // The parent extras are echoed back only when this screen was opened with a parent
        // modifier. A calling ModifierCategoryActivity reads CATEGORY and PARENT_MODIFIER in its
        // CATEGORY_REQUEST_CODE branch to know which modifier the category belongs to.
        val parentModifier = modifierParent
        if (parentModifier != null) {
            intent.putExtra(
                    PARENT_MODIFIER,
                    Parcels.wrap(parentModifier)
            )
            intent.putExtra(
                    PARENT_CATEGORY,
                    Parcels.wrap(modifierParentCategory)
            )
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Listens application-wide for ModifierMaxSelectsExceeded events.
     */
    private fun registerMaxSelectsReceiver() {
        BroadcastHelper.register(NomNomApplication.getInstance(),
                maxSelectsReceiver, SdkEvent.ModifierMaxSelectsExceeded)
    }

    // Shows the max-selection message only while this screen is in the foreground
    private val maxSelectsReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (BroadcastHelper.isAction(intent,
                            SdkEvent.ModifierMaxSelectsExceeded.`val`) && isResumed) {
                // A missing extra falls back to 0, and that 0 is what the message would show.
                val maxSelections = intent.getIntExtra(ProductModifierCategory.ErrorModifierMaxSelects, 0)
                showSelectedAmount(maxSelections)
            }
        }
    }

    private fun showSelectedAmount(amount: Int) {
        // The limit is substituted into the productSelectAmount text, for example 3 for a category
        // that allows three picks.
        val message = String.format(getString(R.string.productSelectAmount), amount)
        DialogUtils.showMessage(this, message)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Mirrors the registration in onCreate, so the receiver does not outlive the activity.
        BroadcastHelper.unregister(NomNomApplication.getInstance(),
                maxSelectsReceiver)
    }

    override fun showModifier(modifier: ProductModifier,
                              category: ProductModifierCategory) {
        // A modifier with exactly one nested category opens another ModifierCategoryActivity. It
        // passes the current category as parent category, the tapped modifier as parent modifier
        // and that single nested category as the category to edit. A modifier with zero or two or
        // more nested categories goes to ModifierNestedActivity instead.
        if (modifier.modifierCategories.size == 1) {
            start(this, category, modifier, modifier.modifierCategories.get(0), CATEGORY_REQUEST_CODE)
        } else {
            ModifierNestedActivity.start(
                    this, modifier, category, ModifierNestedActivity.requestCode)
        }
    }

    override fun setAddButtonState(enable: Boolean, numSelected: Int, maxSelectedAmount: Int) {
        // ctaEnabled only records the state. The button's alpha of 1 or 0.5 is the visible cue.
        ctaEnabled = enable
        this.findViewById<View>(R.id.buttonWithRightIcon).alpha = if (enable) 1f else 0.5f
        val category = modifierCategory
        val numberText = findViewById<View>(R.id.buttonWithRightIcon).findViewById<NomNomTextView>(R.id.numberOfItems)
        // The count is shown only for categories whose metadata contains flavorLayoutMeta. For
        // example, 2 and 5 are formatted into categoryCTACount. The !! needs the CATEGORY extra to
        // be present.
        if (category!!.metaDataList != null && category.metaDataList.contains(AppConstants.flavorLayoutMeta)) {
            numberText.visibility = View.VISIBLE
            val numOfItemsStr = String.format(getString(R.string.categoryCTACount), numSelected, maxSelectedAmount)
            numberText.text = numOfItemsStr
        } else {
            numberText.visibility = View.GONE
        }
    }

    override fun showDisclaimers(disclaimers: List<Disclaimer>) {
        // Replaces the list built in setUpViews, so it needs setUpViews to have run first.
        disclaimerAdapter!!.setDisclaimers(disclaimers)
    }

    override fun onBackPressed() {
        // With unsaved changes, leaving asks for confirmation first. Proceeding finishes without
        // setResult, which a calling ModifierCategoryActivity ignores because it acts only on
        // RESULT_OK.
        if (presenter!!.isChanged) {
            DialogUtils.showDialogWithCancel(this,
                    getString(R.string.you_will_lose_your_changes),
                    "",
                    getString(R.string.proceed), DialogInterface.OnClickListener { dialog, which ->
                super@ModifierCategoryActivity.onBackPressed()
            },
                    getString(R.string.cancel), DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
            }, true)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Sets the same title text that setUpViews applies.
     */
    override fun setCtaButtonTitle() {
        val ctaButton = findViewById<View>(R.id.buttonWithRightIcon)
        val title = ctaButton.findViewById<NomNomTextView>(R.id.title)
        title.setText(R.string.categoryCTA)
    }

    override fun getContext(): Context {
        // The activity itself serves as the presenter's Context.
        return this
    }

    companion object {
        /**
         * These keys are shared by start, saveChanges and onActivityResult, so the writer and the
         * reader of each extra must use the same constant.
         */
        private const val CATEGORY = "ModifierCategoryActivity.modifier_category"
        private const val PARENT_CATEGORY = "ModifierCategoryActivity.modifier_category_parent"
        private const val PARENT_MODIFIER = "ModifierCategoryActivity.modifier_parent"
        /**
         * Separates results from nested instances of this activity from results carrying
         * ModifierNestedActivity.requestCode.
         */
        private const val CATEGORY_REQUEST_CODE = 8072

        /**
         * All three objects are wrapped as extras under the shared keys. The caller's requestCode
         * decides which onActivityResult branch receives the result.
         */
        fun start(activity: Activity,
                  parentCategory: ProductModifierCategory?,
                  parentModifier: ProductModifier?,
                  category: ProductModifierCategory?,
                  requestCode: Int) {
            val extras = Bundle()
            extras.putParcelable(CATEGORY, Parcels.wrap(category))
            extras.putParcelable(PARENT_CATEGORY, Parcels.wrap(parentCategory))
            extras.putParcelable(PARENT_MODIFIER, Parcels.wrap(parentModifier))
            ActivityNavigator.startActivityForResultNoFlags(activity,
                    ModifierCategoryActivity::class.java, extras, requestCode)
        }
    }
}
