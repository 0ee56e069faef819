package com.seltatix.apps.stock.views.order.details

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.seltatix.NomNomCoreSDK.Models.Store
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.databinding.BasketDetailsBinding
import com.seltatix.apps.stock.utils.OrderTextFormatter
import android.text.TextUtils
import com.seltatix.nomnom.android.common.ActivityNavigator
import com.seltatix.nomnom.android.common.views.NomNomButton
import com.seltatix.nomnom.model.Restaurant
import com.seltatix.nomnom.model2.ServiceType

class OrderDetailsView(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
    : FrameLayout(context, attrs, defStyleAttr) {

    private var binding: BasketDetailsBinding

    private var orderDetails: OrderDetailsData? = null

    constructor(context: Context, attrs: AttributeSet?)
            : this(context, attrs, 0)

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.order_details_view, this, true)
    }

    fun setListener(listener: OrderDetailsListener) {
        binding.setListener(listener)
    }

    fun setData(data: OrderDetailsData) {
        this.orderDetails = data
        updateUi()
    }

    val deliveryApt: String
        get(){
            return binding.deliveryAptField.text.toString()
        }

    val deliveryInstructions: String
        get(){
            return binding.deliveryInstructionsField.text.toString()
        }

    private fun updateUi() {
        binding.orderDeliveryModeView.text = deliveryModeHeader
        binding.addressView.text = orderDetails?.address
                ?: resources.getString(R.string.basket_address_unknown)


        ActivityNavigator.animateVisibility(binding.vehicleGroup, orderDetails?.vehicleDescription != null)
        val vehicleDescription = orderDetails?.vehicleDescription
        if (vehicleDescription != null) {
            binding.vehicleValueView.text = resources.getString(R.string.basket_vehicle_value,
                    vehicleDescription.color,
                    vehicleDescription.make,
                    vehicleDescription.model)
        }

        ActivityNavigator.animateVisibility(binding.deliveryInstructionsGroup, orderDetails?.deliveryAddress != null)
        val deliveryAddress = orderDetails?.deliveryAddress

        if (deliveryAddress != null) {
            if (!TextUtils.isEmpty(deliveryAddress.building)) {
                binding.deliveryAptField.setText(deliveryAddress.building)
            }

            if (!TextUtils.isEmpty(deliveryAddress.specialInstructions)) {
                binding.deliveryInstructionsField.setText(deliveryAddress.specialInstructions)
            }
        }
        if (orderDetails?.deliveryMode == ServiceType.DISPATCH) {
            (findViewById(R.id.orderStoreChange) as NomNomButton).text = context.getString(R.string.orderStoreDelivery)
            (findViewById(R.id.orderStoreChange) as NomNomButton).contentDescription = context.getString(R.string.order_store_delivery_ada)
        } else {
            (findViewById(R.id.orderStoreChange) as NomNomButton).text = context.getString(R.string.basketChange)
            (findViewById(R.id.orderStoreChange) as NomNomButton).contentDescription = context.getString(R.string.order_store_pickup_ada)
        }
        ActivityNavigator.animateVisibility(binding.dispatchButton, !(orderDetails?.deliveryMode == ServiceType.DISPATCH))
        ActivityNavigator.animateVisibility(binding.pickupButton, !(orderDetails?.deliveryMode == ServiceType.PICKUP))
        val curbsideViewVisible = (orderDetails?.deliveryMode != ServiceType.CURBSIDE) && (orderDetails?.store!!.isSupportsCurbside)
        ActivityNavigator.animateVisibility(binding.curbsideButton, curbsideViewVisible)
        binding.pickUpSpecialGroup.visibility = if(orderDetails?.isPickUpSpecialVisible?:false)View.VISIBLE else View.GONE
        binding.asapRadio.isChecked = orderDetails?.orderTime == OrderTime.ASAP
        binding.laterRadio.isChecked = orderDetails?.orderTime == OrderTime.LATER
        ActivityNavigator.animateVisibility(binding.readyToPickupTimeHint, orderDetails?.timeReadyHint != null)
        binding.readyToPickupTimeHint.text = orderDetails?.timeReadyHint ?: ""

        ActivityNavigator.animateVisibility(binding.curbsideInstructionsView, orderDetails?.deliveryMode == ServiceType.CURBSIDE)
        ActivityNavigator.animateVisibility(binding.callStoreButton, orderDetails?.deliveryMode == ServiceType.CURBSIDE)

        orderDetails?.store?.let { store ->
            binding.callStoreButton.setOnClickListener(StoreClickListener(store, this))

            (store as? Store)?.let {
                val curbsideInstructions = OrderTextFormatter.getCurbsideInstructions(it, orderDetails?.deliveryMode)
                binding.curbsideInstructionsView.text = curbsideInstructions
            }
        }
    }

    private val deliveryModeHeader: String
        get() {
            return when (orderDetails?.deliveryMode) {
                ServiceType.DISPATCH -> resources.getString(R.string.basket_order_type_delivery)
                ServiceType.PICKUP -> resources.getString(R.string.basket_order_type_pickup)
                ServiceType.CURBSIDE -> resources.getString(R.string.basket_order_type_curbside)
                else -> resources.getString(R.string.basket_order_type_unknown)
            }
        }

    private class StoreClickListener(private val store: Restaurant, private val orderDetailsView: OrderDetailsView) : View.OnClickListener {
        override fun onClick(v: View?) {
            orderDetailsView.binding.listener?.onStoreSelected(store)
        }
    }
}
