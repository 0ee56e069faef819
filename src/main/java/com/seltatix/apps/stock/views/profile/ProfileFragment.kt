/*
 * Builds the profile screen's rows from the current session profile and links each row's action to
 * navigation or to view-model updates. On attach, the fragment passes itself to a profile
 * component, gets a UserProfileViewModel scoped to the host activity, and calls refreshItems
 * whenever the observed user changes; onResume calls refreshItems as well. profileItems reads the
 * session profile again on every access, so the rows never come from the value the observer
 * received.
 */
package com.seltatix.apps.stock.views.profile

import android.content.Context
import android.text.TextUtils
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.seltatix.apps.stock.NomNomApplication
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.views.profile.a.ChangePasswordDialogFragment
import com.seltatix.apps.stock.views.profile.addresses.ManageAddressesActivity
import com.seltatix.apps.stock.views.profile.zipcode.BirthdayItem
import com.seltatix.apps.stock.views.profile.zipcode.CancelAccountItem
import com.seltatix.apps.stock.views.profile.zipcode.ChangePasswordItem
import com.seltatix.apps.stock.views.profile.zipcode.EmailAddressItem
import com.seltatix.apps.stock.views.profile.zipcode.FirstNameItem
import com.seltatix.apps.stock.views.profile.zipcode.LastNameItem
import com.seltatix.apps.stock.views.profile.zipcode.LegalCopyItem
import com.seltatix.apps.stock.views.profile.zipcode.LocationPermissionItem
import com.seltatix.apps.stock.views.profile.zipcode.MyAddressesItem
import com.seltatix.apps.stock.views.profile.zipcode.PaymentMethodsItem
import com.seltatix.apps.stock.views.profile.zipcode.PhoneNumberItem
import com.seltatix.apps.stock.views.profile.zipcode.PromotionalEmailsItem
import com.seltatix.apps.stock.views.profile.zipcode.PromotionalPushItem
import com.seltatix.apps.stock.views.profile.zipcode.PromotionalSmsItem
import com.seltatix.apps.stock.views.profile.zipcode.ZipCodeProfileItem
import com.seltatix.nomnom.android.common.ActivityNavigator
import com.seltatix.nomnom.android.common.utils.EmailUtils
import com.seltatix.nomnom.android.common.utils.LocationSettingsHelper
import com.seltatix.nomnom.feature.profiles.ProfileBaseFragment
import com.seltatix.nomnom.feature.profiles.ProfileItem
import com.seltatix.nomnom.model.Profile
import com.seltatix.nomnom.a.a.e.userproperty.BooleanFlagUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.NotifyUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.UserPropertyCollection
import timber.log.Timber
import javax.inject.Inject

class ProfileFragment : ProfileBaseFragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: UserProfileViewModel
    /**
     * visitProfileFragment runs before viewModelFactory is read because that lateinit field throws
     * UninitializedPropertyAccessException if it is read while unset.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val profileComponent = ProfileComponentImpl.builder()
            .appComponent(NomNomApplication.getComponent())
            .build()

        profileComponent.visitProfileFragment(this)
        // The cast needs the host context to be a FragmentActivity, or it throws
        // ClassCastException. Scoping to the activity gives every fragment of that activity the
        // same view model instance.
        viewModel = ViewModelProviders.of(context as FragmentActivity, viewModelFactory).get(
            UserProfileViewModel::class.java
        )

        // The observer is bound to this fragment's lifecycle, so it receives updates only while
        // the fragment is active.
        viewModel.getUser().observe(this) { profile: Profile -> this.onUserChanged(profile) }
    }

    /**
     * The profile is only logged; the rows are rebuilt from the session, not from this argument.
     */
    private fun onUserChanged(profile: Profile) {
        Timber.d("notifyDataSetChanged($profile)")
        refreshItems()
    }

    /**
     * The order of the add calls sets the order of the rows on screen.
     */
    override val profileItems: List<ProfileItem>
        get() {
            val props: MutableList<ProfileItem> = ArrayList()
            val profile = NomNomApplication.getComponent().userSession().getCurrentProfile()

            // With no current profile the list is empty and no rows are shown.
            if (profile != null) {
                // set names
                if (!TextUtils.isEmpty(profile.firstName)) props.add(FirstNameItem())
                if (!TextUtils.isEmpty(profile.lastName)) props.add(LastNameItem())

                if (!TextUtils.isEmpty(profile.emailAddress)) props.add(EmailAddressItem())
                if (!TextUtils.isEmpty(profile.contactNumber)) props.add(PhoneNumberItem())
                props.add(BirthdayItem())

                if (!TextUtils.isEmpty(profile.zipCode)) props.add(ZipCodeProfileItem())

                // MARK: - Links
                props.add(PaymentMethodsItem { this.openPaymentMethods() })
                props.add(MyAddressesItem { this.openManageAddresses() })
                props.add(PromotionalEmailsItem { optIn: Boolean -> setMarketingOptIn(optIn) })
                props.add(PromotionalPushItem { optIn: Boolean -> setSmsOptIn(optIn) })
                props.add(PromotionalSmsItem { optIn: Boolean -> setPushOptIn(optIn) })
                props.add(LocationPermissionItem { optIn: Boolean -> openNotificationSettings(optIn) })
                props.add(ChangePasswordItem { this.showConfirmationDialog() })
                props.add(CancelAccountItem { this.sendCancelAccountEmail() })
                props.add(LegalCopyItem())
            }

            return props
        }

    /**
     * Opens an email composer with the address and subject taken from string resources and an
     * empty body.
     */
    private fun sendCancelAccountEmail() {
        EmailUtils.sendEmail(
            activity,
            getString(R.string.cancel_account_email),
            getString(R.string.cancel_account_email_subject),
            ""
        )
    }

    /**
     * fragmentManager is null when the fragment is not attached, and in that case no dialog is
     * shown.
     */
    private fun showConfirmationDialog() {
        fragmentManager?.let { ChangePasswordDialogFragment.show2(it) }
    }

    private fun openPaymentMethods() {
        // When there is no host activity, nothing is launched.
        activity?.let { BostonPaymentMethodsActivity.launch(it) }
    }

    private fun openManageAddresses() {
        ActivityNavigator.startActivity(
            activity,
            ManageAddressesActivity::class.java
        )
    }

    /**
     * A single BooleanFlagUserProperty is wrapped in a collection because updateUserProperties
     * takes a UserPropertyCollection.
     */
    private fun setMarketingOptIn(optIn: Boolean) {
        viewModel.updateUserProperties(UserPropertyCollection(BooleanFlagUserProperty(optIn)))
    }

    private fun setSmsOptIn(optIn: Boolean) {
        viewModel.setPushEnabled(optIn)
    }

    private fun setPushOptIn(optIn: Boolean) {
        viewModel.updateUserProperties(UserPropertyCollection(NotifyUserProperty(optIn)))
    }

    private fun openNotificationSettings(optIn: Boolean) {
        LocationSettingsHelper.openAppSettings(activity)
    }

    override fun onResume() {
        super.onResume()
        this.refreshItems() // ensures onResume updates user information.
    }

    /**
     * Each call adds one vertical divider decoration between the rows of the given recycler.
     */
    override fun addDividers(recycler: RecyclerView) {
        recycler.addItemDecoration(
            DividerItemDecoration(
                recycler.context,
                LinearLayout.VERTICAL
            )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
