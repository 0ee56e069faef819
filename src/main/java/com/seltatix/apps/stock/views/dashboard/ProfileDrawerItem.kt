/*
 * Drawer item for a signed-in user showing a profile photo, full name and available loyalty
 * points. The Profile and LoyaltyState are fixed at construction, and bindView copies them into
 * views that the holder looked up once. Tapping the holder's edit area opens the profile screen.
 * The companion's formatters are public so other code can reuse them.
 */
package com.seltatix.apps.stock.views.dashboard

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.squareup.picasso.Picasso
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.views.profile.BostonProfileActivity
import com.seltatix.nomnom.model.Profile
import com.seltatix.nomnom.sdk.sessionm.api.loyalty.LoyaltyState

internal class ProfileDrawerItem(private val user: Profile, private val loyaltyState: LoyaltyState) : com.mikepenz.materialdrawer.model.BaseDrawerItem<ProfileDrawerItem, ProfileDrawerItem.ProfileViewHolder>() {
    /**
     * The view id resource doubles as this item's view type.
     */
    override fun getType(): Int = R.id.drawer_edit_profile_and_settings_view
    override fun getLayoutRes(): Int = R.layout.drawer_profile_drawer_item
    override fun getViewHolder(v: View): ProfileViewHolder = ProfileViewHolderFactory().create(v)

    override fun bindView(viewHolder: ProfileViewHolder, payloads: List<Any>) {
        // Picasso loads the image from the profile URL into the view asynchronously.
        Picasso.with(viewHolder.profileImageView.context).load(user.profileImageUrl).into(viewHolder.profileImageView)
        viewHolder.profileNameTextView.text = formatFullName(user)
        viewHolder.loyaltyPointsTextView.text = formatRewardPoints(viewHolder.itemView.context, loyaltyState.availablePoints)
    }

    class ProfileViewHolder internal constructor(v: View) : com.mikepenz.materialdrawer.model.BaseViewHolder(v) {
        val profileImageView: ImageView = view.findViewById(R.id.drawer_profile_image_view)

        val profileNameTextView: TextView = view.findViewById(R.id.drawer_profile_name_text_view)

        val loyaltyPointsTextView: TextView = view.findViewById(R.id.drawer_loyalty_points_text_view)

        init {
            // The click handler is attached once, when the holder is created, and does not depend
            // on which Profile is bound.
            view.findViewById<View>(R.id.drawer_edit_profile_and_settings_view).setOnClickListener { v.context.startActivity(BostonProfileActivity.createIntent(v.context)) }
        }
    }

    class ProfileViewHolderFactory internal constructor() {

        fun create(v: View): ProfileViewHolder = ProfileViewHolder(v)
    }

    companion object {
        /**
         * A space goes between the names only when both are non-null. So first "X" with last "Y"
         * gives "X Y", first "X" with no last name gives "X", and no names at all give an empty
         * string.
         */
        fun formatFullName(user: Profile): String {
            return "${user.firstName.orEmpty()}${if (user.firstName != null && user.lastName != null) " " else ""}${user.lastName.orEmpty()}"
        }

        /**
         * The points are inserted as the format argument of the rewardPoints string resource.
         */
        fun formatRewardPoints(context: Context, loyaltyPoints: Int): String = context.getString(R.string.rewardPoints, loyaltyPoints)
    }
}
