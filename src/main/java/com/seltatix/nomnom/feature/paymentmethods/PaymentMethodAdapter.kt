/*
 * Shows payment methods as RecyclerView rows, giving credit cards a built-in layout and leaving
 * other kinds to subclasses. setPaymentMethods swaps the list and dispatches a DiffUtil result.
 * getItemViewType and onCreateViewHolder map credit cards to TypeCreditCard, and onBindViewHolder
 * sends each row to bindCreditCard or bindUnknownPaymentMethod. The editing flag, set through
 * setEditing, decides whether delete buttons show on deletable adapters, and clicks on those
 * buttons go to the callback.
 */
package com.seltatix.nomnom.feature.paymentmethods

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.seltatix.nomnom.android.common.ActivityNavigator

/**
 * Open so applications can add row types by overriding getViewType, onCreateViewHolder and
 * bindUnknownPaymentMethod. When deletable is true, the delete button's visibility follows the
 * editing flag.
 */
open class PaymentMethodAdapter (
    protected val callback: PaymentMethodListener,
    private val deletable: Boolean
) : RecyclerView.Adapter<PaymentMethodAdapter.PaymentMethodViewHolder>() {

    /**
     * Replaced only in setPaymentMethods, so the diff always compares against the list the rows
     * were last built from.
     */
    private var paymentMethods: List<PaymentMethod> = listOf()

    private var editing = false

    /**
     * A full rebind is used so every visible row's delete button picks up the new editing state.
     */
    fun setEditing(editing: Boolean) {
        this.editing = editing
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        val paymentMethod = paymentMethods[position]
        // Credit cards are resolved here, so getViewType only ever receives other kinds.
        if (paymentMethod is CreditCardPaymentMethod) {
            return TypeCreditCard
        }

        return getViewType(paymentMethod)
    }

    /**
     * The default throws, so any non-credit-card item crashes at layout time unless a subclass
     * overrides this.
     */
    open fun getViewType(paymentMethod: PaymentMethod): Int {
        throw IllegalStateException("Custom payment method view type should be handled on application level.")
    }

    fun setPaymentMethods(paymentMethods: List<PaymentMethod>) {
        // The previous reference is kept before reassignment because the diff callback reads both
        // lists while calculateDiff runs.
        val oldPaymentMethods = this.paymentMethods
        val newPaymentMethods = paymentMethods
        this.paymentMethods = paymentMethods

        // Both checks use equals, so an item that differs in any compared field is dispatched as a
        // removal plus an insertion. For example, old [A, B] and new [A, C] remove position 1 and
        // insert at position 1.
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return oldPaymentMethods[oldItemPosition] == newPaymentMethods[newItemPosition]
            }

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return oldPaymentMethods[oldItemPosition] == newPaymentMethods[newItemPosition]
            }

            override fun getOldListSize(): Int {
                return oldPaymentMethods.size
            }

            override fun getNewListSize(): Int {
                return newPaymentMethods.size
            }
        }).dispatchUpdatesTo(this)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentMethodViewHolder {
        return when (viewType) {
            // Only TypeCreditCard is inflated here, and any other type throws unless a subclass
            // overrides this method.
            TypeCreditCard -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.pmf_credit_card_view,
                    parent,
                    false
                )
                PaymentMethodViewHolder(view)
            }
            else -> throw IllegalStateException("Custom view type should be handled at the application level.")
        }
    }

    override fun getItemCount(): Int {
        return paymentMethods.size
    }

    override fun onBindViewHolder(holder: PaymentMethodViewHolder, position: Int) {
        val paymentMethod = paymentMethods[position]
        // Rows that are not credit cards go to bindUnknownPaymentMethod, which throws unless
        // overridden.
        when (paymentMethod) {
            is CreditCardPaymentMethod -> bindCreditCard(holder, paymentMethod)
            else -> bindUnknownPaymentMethod(holder, paymentMethod)
        }
    }

    open fun bindUnknownPaymentMethod(holder: PaymentMethodViewHolder, paymentMethod: PaymentMethod) {
        throw IllegalStateException("Unknown payment method")
    }

    open fun bindCreditCard(holder: PaymentMethodViewHolder, paymentMethod: CreditCardPaymentMethod) {
        // The label is nullable, and a null label leaves the first line empty.
        holder.firstLine?.text = paymentMethod.label
        // Month and year are printed as plain numbers, so month 3 appears as "3/" followed by the
        // year, with no zero padding.
        holder.secondLine?.text = String.format(
            "%s/%s",
            paymentMethod.expiry.getMonthOfYear(),
            paymentMethod.expiry.getYear()
        )

        // Only deletable adapters tie the button's visibility to the editing flag, but both
        // branches route clicks on it to the callback.
        if (deletable) {
            // This step is skipped when the inflated layout has no delete view.
            holder.deleteButton?.let { deleteButton->
                ActivityNavigator.animateVisibility(deleteButton, editing, true)
                deleteButton.setOnClickListener { callback.onPaymentMethodSelected(paymentMethod) }
            }


        } else {
             holder.deleteButton?.setOnClickListener {
                callback.onPaymentMethodSelected(paymentMethod)
            }
        }
    }

    /**
     * Each view is looked up once per holder and is null when the layout lacks that id, so binders
     * must use safe calls.
     */
    class PaymentMethodViewHolder( itemView: View) : RecyclerView.ViewHolder(itemView) {
        val deleteButton: View? = itemView.findViewById(R.id.pmf_item_delete)
        val firstLine: TextView? = itemView.findViewById(R.id.pmf_item_first_line)
        val secondLine: TextView? = itemView.findViewById(R.id.pmf_item_second_line)
        val icon: ImageView? = itemView.findViewById(R.id.pmf_item_icon)
    }

    companion object {
        /**
         * Zero is taken by credit cards, so subclass view types must use other values to stay
         * distinct in onCreateViewHolder.
         */
        const val TypeCreditCard = 0
    }

}
