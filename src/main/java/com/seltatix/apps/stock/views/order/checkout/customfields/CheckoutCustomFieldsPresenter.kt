/*
 * Shows a basket's custom fields as editable text inputs, checks them and saves them back to the
 * basket. attach stores the activity, has it register its basket receiver and build its views, and
 * then fills the inputs. Each empty value is prefilled from PreferenceStore under modelName plus
 * the field id. On continue, each input is matched to its field by position, so the layout's child
 * order must follow the sorted list. When every field passes, the delivery mode is set to Curbside
 * and the fields are saved off the main thread; on success the activity closes and the values are
 * stored for next time.
 */
package com.seltatix.apps.stock.views.order.checkout.customfields

import android.view.View
import android.widget.LinearLayout
import com.rengwuxian.materialedittext.MaterialEditText
import com.rengwuxian.materialedittext.validation.RegexpValidator
import com.seltatix.NomNomCoreSDK.Models.BasketCustomField
import com.seltatix.NomNomCoreSDK.enums.LegacyDeliveryMode
import com.seltatix.NomNomCoreSDK.formatting.PreferenceStore
import com.seltatix.NomNomCoreSDK.manager.BasketManager
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.utils.AppUtils
import com.seltatix.apps.stock.utils.BasketObservables
import com.seltatix.apps.stock.views.common.BasePresenter
import com.seltatix.nomnom.android.common.dialogs.LegacyProgressDialog
import com.seltatix.nomnom.android.common.utils.ActivityHelper
import com.seltatix.nomnom.android.common.views.NomNomButton
import timber.log.Timber
import rx.Completable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class CheckoutCustomFieldsPresenter :
    BasePresenter<Any>() {
    //region Active Attributes
    private lateinit var checkoutCustomFieldsActivity: CheckoutCustomFieldsActivity
    //endregion

    //region Convenience Methods
    fun attach(checkoutCustomFieldsActivity: CheckoutCustomFieldsActivity) {
        // Stored first because every other method reads this lateinit field, and populateFields
        // needs it at the end of attach.
        this.checkoutCustomFieldsActivity = checkoutCustomFieldsActivity
        checkoutCustomFieldsActivity.registerBasketReceiver()
        checkoutCustomFieldsActivity.initViews()

        populateFields()
    }


    private fun populateFields() {
        val checkoutService = BasketManager.getInstance()
        val basket = checkoutService.basket


        // Fields are ordered by label as listed in labelOrder; other labels come first.
        checkoutCustomFieldsActivity.customFields = basket.customFields.sortedWith(LabelOrderComparator())
        val inflater = checkoutCustomFieldsActivity.layoutInflater

        // Inputs are inflated only into an empty layout, so a repeated call adds no duplicate
        // inputs, though customFields is still re-sorted and reassigned above.
        if (checkoutCustomFieldsActivity.findViewById<LinearLayout>(R.id.fieldsLayout).childCount == 0) {
            checkoutCustomFieldsActivity.customFields?.forEach {
                val newField =
                    inflater.inflate(
                        R.layout.custom_field_layout,
                        checkoutCustomFieldsActivity.findViewById<LinearLayout>(R.id.fieldsLayout),
                        false
                    ) as MaterialEditText
                // The stored key matches the one written in finishAndStore, so a saved value fills
                // a field the basket left empty.
                if (it.value.isEmpty()) {
                    it.value = PreferenceStore.getString2(checkoutCustomFieldsActivity.modelName + it.id, "")
                }
                newField.setText(it.value)
                newField.setFloatingLabelText(it.label)
                newField.hint = it.label
                // A regex validator is attached only when the field defines a pattern; the
                // non-empty rule is applied separately in validateField.
                if (it.validationRegex.isNotEmpty()) {
                    newField.addValidator(
                        RegexpValidator(
                            checkoutCustomFieldsActivity.getString(R.string.customFieldError),
                            it.validationRegex
                        )
                    )
                }

                // Appending at childCount keeps child index i equal to list index i, which
                // onContinueClicked relies on.
                checkoutCustomFieldsActivity.findViewById<LinearLayout>(R.id.fieldsLayout)!!
                    .addView(newField, checkoutCustomFieldsActivity.findViewById<LinearLayout>(R.id.fieldsLayout)!!.childCount)
            }
        }
    }
    //endregion

    //region Button Handlers

    fun onContinueClicked(v: View) {
        if (v == checkoutCustomFieldsActivity.findViewById<NomNomButton>(R.id.continueButton)) {
            ActivityHelper.hideKeyboard(checkoutCustomFieldsActivity)

            var isValid = true
            // Every field is checked without stopping at the first failure, so each invalid input
            // shows its error; valid values are copied into the list even when submission is then
            // skipped.
            for (i in checkoutCustomFieldsActivity.customFields!!.indices) {
                val field = checkoutCustomFieldsActivity.customFields!![i]
                val view = checkoutCustomFieldsActivity.findViewById<LinearLayout>(R.id.fieldsLayout)!!
                    .getChildAt(i) as MaterialEditText
                if (validateField(view)) {
                    field.value = view.text!!.toString()
                } else {
                    isValid = false
                }
            }

            if (isValid) {
                submitBasket()
            }
        }
    }
    //endregion

    //region Helpers

    private fun validateField(editText: MaterialEditText): Boolean {
        // Passing the field's own check is not enough; the value must also be non-empty.
        if (editText.validate()) {
            // For example, an input with no validators and empty text passes validate() but still
            // returns false here with the error shown. When validate() fails, no error is set by
            // this method.
            if (editText.text != null && editText.text!!.toString().isNotEmpty()) {
                return true
            }
            editText.error = checkoutCustomFieldsActivity.getString(R.string.customFieldError)
            editText.announceForAccessibility(checkoutCustomFieldsActivity.getString(R.string.customFieldError))
        }
        return false
    }

    private fun submitBasket() {
        val checkoutService = BasketManager.getInstance()

        // The save starts only after the delivery-mode call completes, and an error from either
        // step reaches the error callback.
        addSubscription(
            BasketObservables.setDeliveryMode(checkoutService.basket, LegacyDeliveryMode.Curbside)
                .andThen(createSaveCompletable())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { subscription: Subscription? -> showProgress(subscription) }
                .subscribe({
                    onSubmitComplete()
                }, { e ->
                    LegacyProgressDialog.dismissProgress()
                    showError(e)
                })
        )
    }

    private fun showProgress(o: Subscription?) {
        LegacyProgressDialog.showProgress(checkoutCustomFieldsActivity, checkoutCustomFieldsActivity.getString(R.string.pleaseWait))
    }

    private fun createSaveCompletable(): Completable {
        // The save runs synchronously inside the emitter; an exception is logged and passed on as
        // onError, so the subscriber reports it instead of crashing.
        return Completable.create { completableEmitter ->
            try {
                BasketManager.getInstance().setCustomFields(checkoutCustomFieldsActivity.customFields)
                completableEmitter.onCompleted()
            } catch (e: Exception) {
                Timber.e(e)
                completableEmitter.onError(e)
            }
        }

    }

    private fun showError(e: Throwable) {
        AppUtils.showErrorException(checkoutCustomFieldsActivity, e)
    }

    private fun onSubmitComplete() {
        LegacyProgressDialog.dismissProgress()
        finishAndStore()
    }

    private fun finishAndStore() {
        // The values stored below are the list just saved to the basket, under the same keys
        // populateFields reads.
        checkoutCustomFieldsActivity.finish()

        // Entered values are stored per model name and field id.
        for (field in checkoutCustomFieldsActivity.customFields!!)
            PreferenceStore.putString(checkoutCustomFieldsActivity.modelName + field.id, field.value)
    }

    /**
     * Closes the activity without saving to the basket or storing values.
     */
    fun closeActivity() {
        this.checkoutCustomFieldsActivity.finish()
    }

    /**
     * The casts mean T must be BasketCustomField at runtime, or compare throws ClassCastException.
     */
    class LabelOrderComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            // Labels are lowercased before lookup, and unknown labels get -1. Example: labels
            // Model, Notes, Color give 2, -1, 0, so the order becomes Notes, Color, Model.
            return compareValues(
                labelOrder.indexOf((o1 as BasketCustomField).label.toLowerCase()),
                labelOrder.indexOf((o2 as BasketCustomField).label.toLowerCase())
            )
        }
    }

    companion object {
        /**
         * Entries are lowercase because the comparator lowercases labels before searching this
         * list.
         */
        val labelOrder = listOf("color", "make", "model")
    }

    //endregion
}
