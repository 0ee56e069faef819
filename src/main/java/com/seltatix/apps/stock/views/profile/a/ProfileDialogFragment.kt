/*
 * Shown through DialogLauncher, the fragment injects itself on attach and takes the
 * activity-scoped UserProfileViewModel, so it shares one instance with its host screen. On view
 * creation it prefills four fields from the session's current profile and wires the close and save
 * buttons. Save strips the phone number to digits and checks the names and phone. It sends one
 * property update through the view model only when every check passes.
 */
package com.seltatix.apps.stock.views.profile.a

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.seltatix.apps.stock.NomNomApplication
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.views.profile.ProfileComponentImpl
import com.seltatix.apps.stock.views.profile.UserProfileViewModel
import com.seltatix.nomnom.a.a.e.userproperty.EmailUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.EmptyStringUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.LocaleUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.PhoneUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.UserPropertyCollection
import com.seltatix.nomnom.android.common.utils.ValidationUtils
import javax.inject.Inject

/**
 * The profile screen's edit dialog: the user's names, phone number and zip code, saved through
 * the screen's [UserProfileViewModel] (the screen closes the dialog once the update succeeds).
 */
class ProfileDialogFragment : DialogFragment() {

    /**
     * Each show call creates a fresh fragment and adds it under the tag ProfileDialogFragment; the
     * companion keeps a single launcher for callers.
     */
    class DialogLauncher {
        fun show(fragmentManager: FragmentManager) {
            ProfileDialogFragment().show(fragmentManager, "ProfileDialogFragment")
        }
    }

    companion object {
        val dialogLauncher = DialogLauncher()
    }

    /**
     * Filled by injection; as a lateinit field it throws if read before being set, which is why
     * onAttach runs the component step first.
     */
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: UserProfileViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.boston_profile_dialog_layout, container, false)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ProfileComponentImpl.builder()
                .appComponent(NomNomApplication.getComponent())
                .build()
                .visitProfileSheet(this)

        // Scoping to the activity rather than the fragment returns the same view model the host
        // gets from the same factory. The cast fails for any context that is not a
        // FragmentActivity.
        viewModel = ViewModelProviders.of(context as FragmentActivity, viewModelFactory).get(UserProfileViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val firstName = view.findViewById<EditText>(R.id.firstName)
        val lastName = view.findViewById<EditText>(R.id.lastName)
        val phoneNumber = view.findViewById<EditText>(R.id.phoneNumber)
        val zipCode = view.findViewById<EditText>(R.id.zipCode)
        // With no current profile, the four fields stay empty.
        NomNomApplication.getComponent().session.getCurrentProfile()?.let { profile ->
            firstName.setText(profile.firstName)
            lastName.setText(profile.lastName)
            phoneNumber.setText(profile.contactNumber)
            zipCode.setText(profile.zipCode)
        }

        view.findViewById<View>(R.id.closeButton).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.saveButton).setOnClickListener {
            // Everything but digits is removed, so "(555) 123-4567" becomes "5551234567", which is
            // the string the length check and the update receive.
            val phone = phoneNumber.text.toString().replace("[^\\d]+".toRegex(), "")
            // Each check runs even after an earlier one fails, so every bad field shows its error
            // on the same tap.
            var valid = true
            if (!ValidationUtils.isNotEmpty(firstName.text.toString())) {
                firstName.error = getString(R.string.validateNeedFirstName)
                valid = false
            }
            if (!ValidationUtils.isNotEmpty(lastName.text.toString())) {
                lastName.error = getString(R.string.validateNeedLastName)
                valid = false
            }
            if (!ValidationUtils.isValidPhone(phone, 10)) {
                phoneNumber.error = getString(R.string.authentication_validate_need_phone)
                valid = false
            }
            // The zip code is sent as typed, without any check.
            if (valid) {
                viewModel.updateUserProperties(UserPropertyCollection(
                        EmailUserProperty(firstName.text.toString()),
                        PhoneUserProperty(lastName.text.toString()),
                        LocaleUserProperty(phone),
                        EmptyStringUserProperty(zipCode.text.toString())))
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The size is set here so the dialog fills the screen; if there is no dialog or window,
        // the call is skipped.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
