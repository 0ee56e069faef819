/*
 * Onboarding page that offers to turn on location access. Tapping the button opens
 * StorePermissionDialog with this fragment as its listener. Allowing in the dialog hands the
 * permission request to OnBoardingLocationPermissions. The permission result, or a call to
 * refresh, re-reads the permission and updates the button.
 */
package com.seltatix.apps.stock.views.onboarding.pages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.databinding.LocationOnboardingBinding
import com.seltatix.apps.stock.utils.LocationPermissions
import com.seltatix.nomnom.feature.store.search.fragment.StorePermissionDialog

class LocationFragment : Fragment(), StorePermissionDialog.PermissionDialogListener {

    private lateinit var binding: LocationOnboardingBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LocationOnboardingBinding.inflate(inflater, container, false)
        val view = binding.root
        updateEnableButton()
        return view
    }

    private fun updateEnableButton() {
        // context!! throws if the fragment is not attached, so this only runs while the fragment
        // has a context. A granted permission shows the enabled text and disables the button, so
        // the dialog cannot be opened again.
        if (LocationPermissions.hasLocationPermission(context!!)) {
            binding.continueButton.text = getString(R.string.on_boarding_enabled_locations_button_text)
            binding.continueButton.isEnabled = false
        } else {
            binding.continueButton.text = getString(R.string.on_boarding_enable_location_button_text)
            binding.continueButton.isEnabled = true
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Re-checks the permission whatever the request code, so the label follows the user's
        // answer.
        updateEnableButton()
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun requestLocationPermission(view: View) {
        StorePermissionDialog.show(fragmentManager, this)
    }

    /**
     * Lets a caller re-sync the button, for example after the permission changed outside this
     * page.
     */
    fun refresh() {
        updateEnableButton()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Only opens the dialog; the actual permission request waits for onAllowed.
        binding.continueButton.setOnClickListener {
            requestLocationPermission(view)
        }
    }

    override fun onAllowed() {
        OnBoardingLocationPermissions.requestLocationPermission(this)
    }

    /**
     * Denying changes nothing, so the button stays enabled and the user can try again.
     */
    override fun onDenied() {}

}
