/*
 * Shows one menu product so the user can pick its modifiers, quantity and special instructions,
 * then add it to the basket or update an existing basket line. Intent extras give the product, an
 * optional basket line (edit mode when present) and the previous screen's title. Modifier
 * categories load in the background, then go to a ProductPresenter, which calls back into this
 * activity through ProductView to draw the list, summary and quantity buttons and to run the save
 * or submit. The presenter is attached in onStart and detached in onStop. A broadcast receiver
 * registered in onCreate and unregistered in onDestroy refreshes the view when modifiers change.
 */
package com.seltatix.apps.stock.views.order.product

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rengwuxian.materialedittext.MaterialEditText
import com.seltatix.NomNomCoreSDK.Models.BasketProduct
import com.seltatix.NomNomCoreSDK.Models.Disclaimer
import com.seltatix.NomNomCoreSDK.Models.Product
import com.seltatix.NomNomCoreSDK.Models.ProductModifier
import com.seltatix.NomNomCoreSDK.Models.ProductModifierCategory
import com.seltatix.NomNomCoreSDK.Models.ProductModifierSelected
import com.seltatix.NomNomCoreSDK.migrations.BroadcastHelper
import com.seltatix.NomNomCoreSDK.migrations.FormatUtils
import com.seltatix.NomNomCoreSDK.formatting.ConnectivityMonitor
import com.seltatix.NomNomCoreSDK.manager.BasketManager
import com.seltatix.NomNomCoreSDK.manager.MenuManager
import com.seltatix.apps.stock.NomNomApplication
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.analytics.AnalyticsLogger
import com.seltatix.apps.stock.utils.AppUtils
import com.seltatix.apps.stock.views.ValueCallback
import com.seltatix.apps.stock.views.order.basket.BasketActivity
import com.seltatix.apps.stock.views.order.product.adapter.CategoryListAdapter as ModifierCategoryAdapter
import com.seltatix.apps.stock.views.order.product.adapter.ModifierListAdapter2 as ModifierSingleCategoryAdapter
import com.seltatix.apps.stock.views.order.product.modifier.ModifierNestedActivity
import com.seltatix.apps.stock.views.order.product.modifier.ModifierSelectionListener
import com.seltatix.apps.stock.views.order.product.modifieritem.ProductInfoHolder
import com.seltatix.nomnom.android.common.ActivityNavigator
import com.seltatix.nomnom.android.common.ToolbarActivity
import com.seltatix.nomnom.android.common.ViewAccessibility
import com.seltatix.nomnom.android.common.decorations.VerticalSpacingItemDecoration
import com.seltatix.nomnom.android.common.decorations.adapters.BaseRecyclerAdapter
import com.seltatix.nomnom.android.common.dialogs.LoadingDialog
import com.seltatix.nomnom.android.common.utils.ActivityHelper
import com.seltatix.nomnom.android.common.utils.DialogUtils
import com.seltatix.nomnom.android.common.views.NomNomTextView
import org.parceler.Parcels
import java.util.ArrayList

class ProductActivity : ToolbarActivity(), ProductView {

    /**
     * Created in setUpDisclaimers, so it exists only if bindProduct found a product;
     * updateProductInfo and showProduct throw if it was never set.
     */
    private lateinit var productInfoViewHolder: ProductInfoHolder
    private lateinit var disclaimerAdapter: DisclaimerAdapter
    /**
     * Replaced in setSingleCategoryMode by one of two adapter types; showModifiers casts it back
     * and so must get the same mode flag.
     */
    private lateinit var categoriesAdapter: BaseRecyclerAdapter

    /**
     * Only requestCodeModifierAdd is used to start the nested modifier screen; onActivityResult
     * treats both codes the same way.
     */
    private val requestCodeModifierEdit = 8073
    private val requestCodeModifierAdd = 8072

    private var cachedProduct: Product? = null
    private var cachedBasketProduct: BasketProduct? = null

    /**
     * Read from the intent extras on first access and cached; a null result is not cached, so the
     * extras are read again on the next access.
     */
    val product: Product?
        get() {
            if(cachedProduct == null) {
                cachedProduct = Parcels.unwrap<Product>(ActivityNavigator.getIntentExtras(this).getParcelable<Parcelable>("product"))
            }
            return cachedProduct
        }

    /**
     * Present only when an existing basket line is being edited; it switches the menu, button
     * label and restore logic into edit mode.
     */
    val basketProduct: BasketProduct?
        get() {
            if(cachedBasketProduct == null) {
                cachedBasketProduct = Parcels.unwrap<BasketProduct>(ActivityNavigator.getIntentExtras(this).getParcelable<Parcelable>("basketProduct"))
            }
            return cachedBasketProduct
        }

    private val hasBasketProduct: Boolean
        get() = this.basketProduct != null


    /**
     * Comes from the store of the current basket, so it is null when there is no basket or store.
     */
    private val disclaimers: MutableList<Disclaimer>?
        get() {
            val basket = BasketManager.getInstance().basket
            return basket?.store?.disclaimers
        }

    /**
     * The same list instance is cleared and refilled after loading, so any code holding it sees
     * the new categories.
     */
    var modifierCategories: MutableList<ProductModifierCategory>? =
        ArrayList()

    private val selectedModifiers: MutableList<ProductModifierSelected> = ArrayList()
    /**
     * Starts at 1 for a new product and is overwritten with the basket line's quantity in edit
     * mode.
     */
    private var quantity: Int = 1

    private var presenter: ProductPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_detail)

        // bindProduct runs before the presenter exists; presenter calls made later from the text
        // watcher and load callback rely on it having been created by then.
        bindProduct()
        registerModifierReceiver()
        presenter = ProductPresenter()
    }

    override fun onStart() {
        super.onStart()
        // Attaches the view again on each start, and resetState runs afterwards, so a return from
        // the nested modifier screen goes through both steps.
        presenter!!.setView(this)
        presenter!!.resetState()
    }

    override fun onStop() {
        super.onStop()
        presenter!!.detachView()
    }

    private val modifiersUpdatedReceiver: BroadcastReceiver = ModifiersUpdatedReceiver()

    private fun registerModifierReceiver() {
        BroadcastHelper.register(
            NomNomApplication.getInstance(),
            modifiersUpdatedReceiver,
            NomNomApplication.getInstance().getString(R.string.modifiers_updated)
        )
    }

    /**
     * Sets the title, disclaimers, product info, modifier loading, instruction watcher and
     * analytics. All of this is skipped when there is no product; only the navigation description
     * is still set.
     */
    private fun bindProduct() {

        val product = this.product
        if (product != null) {
            var title: String = product.productGroupName

            // Falls back to the product's own name when the group name is empty, e.g. group "" and
            // name "Latte" gives the title "Latte".
            if (title.isEmpty()) {
                title = product.productName
            }

            showTitle(title)
            // Must come before updateProductInfo, because setUpDisclaimers is where
            // productInfoViewHolder is created.
            setUpDisclaimers()

            updateProductInfo()
            loadModifierCategories(product)


            findViewById<MaterialEditText>(R.id.specialInstruction).addTextChangedListener(object: TextWatcher{
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // Each edit forwards the whole current text, so the presenter always holds the
                    // latest instructions rather than a delta.
                    presenter!!.setInstructions(s.toString())
                }

                override fun afterTextChanged(s: Editable) {

                }

            })

            val basket = BasketManager.getInstance().basket

            // The view event is logged only when a basket exists, since the store id and name come
            // from it.
            if (basket != null) {
                AnalyticsLogger.getInstance().logViewItem(
                    product.productGroupName,
                    product.productName,
                    product.productId,
                    basket.store.storeId,
                    basket.store.name,
                )
            }
        }

        // Written by the launcher's start method from its goBackToTitle argument and used as the
        // back button's description.
        val prevScreenTitle =
            ActivityNavigator.getIntentExtras(this).getString("KEY_PREV_SCREEN_TITLE")
        if (prevScreenTitle != null) {
            setNavigationButtonDescription(prevScreenTitle)
        }
    }

    private fun setUpDisclaimers() {

        val container = findViewById<View>(R.id.productInfoContainer)
        productInfoViewHolder = ProductInfoHolder(this, container)

        if (this.disclaimers != null) {
            // The disclaimer list is shown only when the basket's store supplies one; otherwise
            // the recycler is left without an adapter.
            disclaimerAdapter = DisclaimerAdapter(this, this.disclaimers!!)
            findViewById<RecyclerView>(R.id.disclaimerRecycler).layoutManager =
                LinearLayoutManager(this)
            findViewById<RecyclerView>(R.id.disclaimerRecycler).adapter = disclaimerAdapter
        }

    }

    fun updateProductInfo() {
        productInfoViewHolder.update()
    }

    /**
     * Shows the loading dialog, fetches the categories off the main thread and applies them on the
     * main thread. The second callback hides the dialog and shows any error. The model is built
     * only after the categories are in, so the presenter never sees an empty category list from
     * this path.
     */
    private fun loadModifierCategories(product: Product) {
        showProgress()
        ConnectivityMonitor.runWithCallback(ConnectivityMonitor.ThrowingRunnable {
            val items =
                MenuManager.getInstance().getModifierCategories(product)

            // Apply the loaded categories on the main thread
            ConnectivityMonitor.runOnMainThread(ConnectivityMonitor.ConnectivityCallback {
                modifierCategories!!.clear()
                modifierCategories!!.addAll(items)

                // Restore previous selections on edit
                if (hasBasketProduct) {
                    restoreSelectionsFromBasket()
                }

                updateProductInfo()
                // Activates the add/update button only once categories have loaded.
                findViewById<ConstraintLayout>(R.id.buttonWithRightIcon).isActivated = true
                val productModel = ProductModel(this.product!!, basketProduct, items)
                presenter!!.setModel(productModel)
                presenter!!.updateView()
            })
        }, ConnectivityMonitor.ConnectivityCallback { e: Throwable? ->
            hideProgress()
            if (e != null) {
                AppUtils.showErrorException(this, e)
            }
        })
    }

    /**
     * Copies the basket line's instructions, modifier choices and quantity back into the screen.
     * Each choice is looked up by option id in the shared modifier map, e.g. a choice with option
     * 12 and quantity 2 adds one selection for modifier 12 with quantity 2.
     */
    private fun restoreSelectionsFromBasket() {
        if (hasBasketProduct) {
            val basketProduct = basketProduct

            // Setting the text fires the instruction watcher, so the presenter also receives the
            // restored instructions.
            findViewById<MaterialEditText>(R.id.specialInstruction).setText(basketProduct!!.specialInstructions)


            val choices = basketProduct.choices
            val modifiersById = MenuManager.getInstance().modifiersById
            for (choice in choices) {
                val modifier = modifiersById[choice.optionId]
                selectedModifiers.add(ProductModifierSelected(modifier, choice.quantity))
            }
            quantity = basketProduct.quantity
        }
    }

    fun saveChanges(v: View) {
        // Does nothing when there is no category list; otherwise the presenter binds the model,
        // and its result comes back through refreshModel or showModel.
        if (modifierCategories == null) {
            return
        }

        if (basketProduct == null) {
            presenter!!.bindModel()
        } else {
            presenter!!.bindModel()
        }

    }

    /**
     * Handles the return from the nested modifier screen. On RESULT_OK the chosen modifier and its
     * parent category are unwrapped from the extras and given to the presenter. On any result for
     * these codes the view and category list are redrawn, so a cancel still refreshes the screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        if ((requestCode == requestCodeModifierAdd) || (requestCode == requestCodeModifierEdit)) {
            if (resultCode == Activity.RESULT_OK) {
                // A RESULT_OK return is expected to carry extras; without them this line throws.
                val extras = data!!.extras!!
                val modifier =
                    Parcels.unwrap<ProductModifier>(
                        extras.getParcelable<Parcelable>(
                            ModifierNestedActivity.modifierExtraKeyName
                        )
                    )
                val parentCategory =
                    Parcels.unwrap<ProductModifierCategory>(
                        extras.getParcelable<Parcelable>(
                            ModifierNestedActivity.modifierCategoryExtraKeyName
                        )
                    )

                presenter!!.selectNestedModifier(parentCategory, modifier)
            }
            presenter!!.updateView()
            categoriesAdapter.notifyDataSetChanged()
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The delete action appears only in edit mode, since a product not yet in the basket has
        // nothing to remove.
        if (hasBasketProduct) {
            menuInflater.inflate(R.menu.menu_delete, menu)
            AppUtils.tintMenuIcons(menu, R.color.colorAction)
            return true
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            // Opening the removal dialog consumes the event by returning true below; any other
            // item goes to the superclass.
            com.olo.bostonmarket.R.id.delete -> showRemoveDialog()
            else -> return super.onOptionsItemSelected(menuItem)
        }
        return true
    }

    fun hideProgress() {
        LoadingDialog.dismissLoading()
    }

    fun showProgress() {
        // Shown with an empty message; hideProgress dismisses it in every completion callback.
        LoadingDialog.showLoading(this, "")
    }

    fun showRemoveDialog() {
        // The confirm button runs removeFromBasket. The cancel button has no listener, so it only
        // closes the dialog.
        DialogUtils.showDialogWithCancel(
            this,
            getString(R.string.productRemovePrompt),
            getString(R.string.productRemoveFromOrder),
            getString(R.string.productRemoveText),
            DialogInterface.OnClickListener { _: DialogInterface?, _: Int -> removeFromBasket() },
            getString(R.string.confirmationCancel),
            null,
            true
        )
    }

    /**
     * Removes the edited basket line off the main thread. On success the screen navigates back; on
     * failure the error is shown and the screen stays open.
     */
    private fun removeFromBasket() {
        showProgress()
        ConnectivityMonitor.runWithCallback(ConnectivityMonitor.ThrowingRunnable {
            BasketManager.getInstance().removeProduct(
                basketProduct
            )
        }, ConnectivityMonitor.ConnectivityCallback { e: Throwable? ->
            hideProgress()
            if (e != null) {
                AppUtils.showErrorException(this, e)
            } else {
                onBackPressed()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        BroadcastHelper.unregister(
            NomNomApplication.getInstance(),
            modifiersUpdatedReceiver
        )
    }

    /**
     * Picks the single-category adapter or the multi-category one and sets up the recycler.
     * Clearing the item animator makes notifyDataSetChanged redraw the rows without change
     * animations.
     */
    override fun setSingleCategoryMode(isSingleCategoryMode: Boolean) {
        categoriesAdapter = if (isSingleCategoryMode) {
            ModifierSingleCategoryAdapter()
        } else {
            ModifierCategoryAdapter()
        }
        findViewById<RecyclerView>(R.id.modifierCategoriesRecycler).adapter = categoriesAdapter
        findViewById<RecyclerView>(R.id.modifierCategoriesRecycler).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.modifierCategoriesRecycler).addItemDecoration(
            VerticalSpacingItemDecoration(
                ActivityHelper.dpToPx(4),
                ActivityHelper.dpToPx(4)
            )
        )
        findViewById<RecyclerView>(R.id.modifierCategoriesRecycler).setNestedScrollingEnabled(true)
        findViewById<RecyclerView>(R.id.modifierCategoriesRecycler).setItemAnimator(null)
    }

    override fun showModifiers(
        isSingleCategoryMode: Boolean,
        categories: List<ProductModifierCategory>,
        listener: ModifierSelectionListener
    ) {
        // The cast matches the adapter chosen in setSingleCategoryMode only when both calls
        // receive the same flag.
        if (isSingleCategoryMode) {
            (categoriesAdapter as ModifierSingleCategoryAdapter).setCategories(categories, listener)
        } else {
            (categoriesAdapter as ModifierCategoryAdapter).setData(
                null,
                null,
                categories,
                listener
            )
        }
        categoriesAdapter.notifyDataSetChanged()
    }

    override fun showModifierOptions(
        modifier: ProductModifier,
        category: ProductModifierCategory
    ) {
        // Opens the nested options screen with the add request code; its result comes back in
        // onActivityResult.
        ModifierNestedActivity.start(
            this,
            modifier, category, requestCodeModifierAdd
        )
    }

    /**
     * Redraws the product info and summary, then sets up the plus and minus buttons. Both buttons
     * feed the same callback with true or false, and their accessibility descriptions include the
     * product name.
     */
    override fun showProduct(
        product: Product,
        cost: Double,
        calories: String,
        quantity: Int,
        allValid: Boolean,
        listener: ValueCallback<Boolean>
    ) {
        productInfoViewHolder.bind(product)
        showProductSummary(cost, calories, quantity)

        findViewById<ImageButton>(R.id.productIncreaseQuantity).setOnClickListener(
            IncreaseQuantityClickListener(
                listener
            )
        )
        findViewById<ImageButton>(R.id.productDecreaseQuantity).setOnClickListener(
            DecreaseQuantityClickListener(
                listener
            )
        )

        ViewAccessibility.setFormattedContentDescription(
            this,
            findViewById<ImageButton>(R.id.productDecreaseQuantity),
            R.string.view_info_accessibility_decrease_quantity_product,
            product.productName
        )
        ViewAccessibility.setFormattedContentDescription(
            this,
            findViewById<ImageButton>(R.id.productIncreaseQuantity),
            R.string.view_info_accessibility_increase_quantity_product,
            product.productName
        )
    }


    /**
     * Runs the save action off the main thread with the loading dialog shown. On success the
     * screen closes; on failure the error is shown and the user stays on the screen.
     */
    override fun refreshModel(productModel: ProductModel) {
        this.showProgress()
        ConnectivityMonitor.runWithCallback(
            SaveProductAction(productModel),
            ConnectivityMonitor.ConnectivityCallback { e: Throwable? ->
                if (e != null) {
                    hideProgress()
                    AppUtils.showErrorException(this, e)
                } else {
                    hideProgress()
                    finish()
                }
            })
    }

    private fun showProductSummary(
        cost: Double,
        calories: String,
        quantity: Int
    ) {
        // Passes 2 as the decimal count for the cost before it goes into the cost format string.
        val costString = FormatUtils.formatWithDecimals(cost, 2)

        val nomNomTextView =
            findViewById<ConstraintLayout>(R.id.buttonWithRightIcon).findViewById<NomNomTextView>(R.id.title)

        // The button label follows the mode: add for a new product, update when a basket line is
        // being edited.
        if (basketProduct == null) {
            nomNomTextView.text = getString(R.string.productAdd)
        } else {
            nomNomTextView.text = getString(R.string.productUpdate)
        }

        findViewById<NomNomTextView>(R.id.productDetailCost).setText(
            String.format(
                getString(R.string.productDetailCost), costString
            )
        )
        findViewById<NomNomTextView>(R.id.productDetailCalories).text = String.format(
            getString(R.string.productDetailCalories), calories
        )
        findViewById<NomNomTextView>(R.id.productQuantity).text = String.format(
            getString(R.string.productDetailQuantity), quantity
        )
    }

    /**
     * Disclaimers are bound directly from the basket's store in setUpDisclaimers, so this callback
     * from the presenter draws nothing.
     */
    override fun showDisclaimers(disclaimers: List<Disclaimer>) {
    }

    /**
     * Submits the product off the main thread. On success it opens the basket screen and closes
     * this one. When the intent flag isCrossSell is set, it also sends the crossSellAdded
     * broadcast; Bundle.getBoolean gives false when the flag is absent.
     */
    override fun showModel(productModel: ProductModel) {
        this.showProgress()
        ConnectivityMonitor.runWithCallback(
            SubmitProductAction(productModel),
            ConnectivityMonitor.ConnectivityCallback { e: Throwable? ->
                if (e != null) {
                    hideProgress()
                    AppUtils.showErrorException(this, e)
                } else {
                    hideProgress()
                    BasketActivity.launch(
                        this,
                        BasketManager.getInstance().basket
                    )

                    finish()

                    if (ActivityNavigator.getIntentExtras(this)
                            .getBoolean("isCrossSell")
                    ) {
                        BroadcastHelper.sendAction(this, "crossSellAdded")
                    }
                }
            })
    }

    companion object launcher {
        /**
         * Does nothing if the activity is null or finishing, or if there is no product. A null
         * basketProduct is still wrapped and stored, which opens the screen in add mode.
         */
        fun start(
            activity: Activity?,
            product: Product?,
            basketProduct: BasketProduct?,
            goBackToTitle: String
        ) {
            if (activity != null && !activity.isFinishing && product != null) {
                val intentExtras = Bundle()
                intentExtras.putParcelable(
                    activity.baseContext.getString(R.string.product),
                    Parcels.wrap(product)
                )
                intentExtras.putParcelable(
                    activity.baseContext.getString(R.string.basket_product),
                    Parcels.wrap(basketProduct)
                )
                intentExtras.putString("KEY_PREV_SCREEN_TITLE", goBackToTitle)
                ActivityNavigator.startActivityWithExtras(
                    activity,
                    ProductActivity::class.java,
                    intentExtras
                )
            }
        }
    }

    /** Options changed elsewhere: the product's price, calories and categories are shown again. */
    private inner class ModifiersUpdatedReceiver : BroadcastReceiver() {
        override fun onReceive(context: android.content.Context, intent: Intent) {
            // Uses a null-safe call, so a broadcast that arrives before the presenter exists is
            // ignored.
            presenter?.updateView()
        }
    }
}

/** The quantity's plus button: one more of the product. */
private class IncreaseQuantityClickListener(private val listener: ValueCallback<Boolean>) : View.OnClickListener {
    /**
     * Passes true, and the minus button passes false, so one presenter callback handles both
     * directions.
     */
    override fun onClick(v: View) = listener.accept(true)
}

/** The quantity's minus button: one less of the product. */
private class DecreaseQuantityClickListener(private val listener: ValueCallback<Boolean>) : View.OnClickListener {
    /**
     * Passes false to the same callback that the plus button calls with true.
     */
    override fun onClick(v: View) = listener.accept(false)
}
