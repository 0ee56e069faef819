package com.seltatix.apps.stock.views.order.checkout

import android.content.Context
import android.telephony.PhoneNumberFormattingTextWatcher
import android.telephony.PhoneNumberUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.databinding.CheckoutBinding
import com.seltatix.nomnom.feature.authentication.AuthenticationManager
import java.util.Locale

class CheckoutUserLayout : FrameLayout {
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.checkout_user_layout,
            this,
            true
        )
        binding.phoneEdit.addTextChangedListener(PhoneNumberFormattingTextWatcher())
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private val binding: CheckoutBinding

    fun setListener(listener: CheckoutUserListener) {
        binding.viewModel = listener
    }

    fun bindUser() {
        val user = AuthenticationManager.getInstance().session.profile
        if (user != null) {
            binding.view.visibility = VISIBLE
            binding.userName.text = user.firstName
            binding.userEmail.text = user.emailAddress
            binding.phoneEdit.setText(
                PhoneNumberUtils.formatNumber(
                    user.contactNumber,
                    Locale.getDefault().country
                )
            )
        } else {
            binding.view.visibility = GONE
        }
    }

    val phoneNumber: String
        get() = binding.phoneEdit.text!!.toString()
    val phoneNumberEdit: EditText
        get() = binding.phoneEdit
}
