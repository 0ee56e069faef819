/*
 * Shows the signed-in user's name, email and editable phone at checkout. bindUser pulls the
 * current user from the repository registry and hides the whole layout when there is none. The
 * phone getters then expose whatever the user left in the field.
 */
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
import com.seltatix.NomNomCoreSDK.manager.RepositoryRegistry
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
        // Keeps the phone number formatted as it is edited.
        binding.phoneEdit.addTextChangedListener(PhoneNumberFormattingTextWatcher())
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private val binding: CheckoutBinding

    fun setListener(listener: CheckoutUserListener) {
        binding.setViewModel(listener)
    }

    fun bindUser() {
        val user = RepositoryRegistry.getInstance().currentData
        if (user != null) {
            binding.root.visibility = VISIBLE
            binding.userName.text = user.firstName
            binding.userEmail.text = user.emailAddress
            // The stored number is formatted for the default locale's country before display.
            binding.phoneEdit.setText(
                PhoneNumberUtils.formatNumber(
                    user.contactNumber,
                    Locale.getDefault().country
                )
            )
        } else {
            binding.root.visibility = GONE
        }
    }

    val phoneNumber: String
        get() = binding.phoneEdit.text!!.toString()
    val phoneNumberEdit: EditText
        get() = binding.phoneEdit
}
