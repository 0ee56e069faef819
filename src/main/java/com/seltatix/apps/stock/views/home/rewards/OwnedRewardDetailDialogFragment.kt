/*
 * Shows an alert dialog for one owned reward, looked up by its activity id through the application
 * component's loyalty API. show stores only the id in the arguments, and onCreateDialog looks the
 * reward up again each time the dialog is built. The title is the reward's description and the
 * message is its type.
 */
package com.seltatix.apps.stock.views.home.rewards

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.seltatix.apps.stock.NomNomApplication
import com.seltatix.nomnom.sdk.sessionm.api.loyalty.Activity2

// Details of a reward the user already owns: its title and description.
class OwnedRewardDetailDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws if the fragment was created without the activityId argument, so it has to be
        // created through show.
        val activityId = arguments?.getString("activityId")!!
        val offer = NomNomApplication.getComponent().loyaltyApi.getActivity(activityId)
        // A null lookup result gives a dialog with no title or message, only the OK button.
        return AlertDialog.Builder(requireContext())
            .setTitle(offer?.description)
            .setMessage(offer?.type)
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }

    companion object {

        fun show(activity: FragmentActivity, offer: Activity2) {
            OwnedRewardDetailDialogFragment().apply {
                arguments = Bundle().apply { putString("activityId", offer.activityId) }
            }.show(activity.supportFragmentManager, "OwnedRewardDetailDialogFragment")
        }
    }
}
