/*
 * Fills in the empty-state row of a store search list, choosing the icon, title, message and
 * buttons for the tab being shown. bindStoreType attaches the guest-login and enable-location
 * buttons to the holder's listeners and checks whether device location is on. It then calls one of
 * four show…State methods, each of which toggles the same views. A guest-login tap emits into a
 * PublishSubject supplied through bindGuestLoginSubject; until that subject is bound, the tap does
 * nothing. The state methods that set text need a non-null activity, and all but
 * showLocationDisabledState read login status from the data source's orderService.
 */
package com.seltatix.nomnom.feature.store.search.fragment.viewholder

import android.app.Activity
import android.graphics.ColorFilter
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.seltatix.nomnom.android.common.utils.LocationSettingsHelper
import com.seltatix.nomnom.android.location.LocationBounds2
import com.seltatix.nomnom.feature.store.search.fragment.R
import com.seltatix.nomnom.feature.store.search.fragment.contract.SearchDataSource
import com.seltatix.nomnom.feature.store.search.fragment.contract.SearchFragmentListener
import com.seltatix.nomnom.feature.store.search.fragment.contract.TabLabelProvider
import com.seltatix.nomnom.feature.store.search.fragment.model.SearchTab
import com.seltatix.nomnom.feature.store.search.fragment.result.ResultKind
import kotlinx.android.extensions.LayoutContainer
import rx.subjects.PublishSubject

/**
 * Members are open so subclasses can replace behaviour; bindStoreType and the listeners go through
 * the open getters, so overrides of those getters take effect.
 */
open class StoreSearchViewHolder(
        private val activity: Activity?,
        private val storeSearchApi: SearchDataSource,
        itemView: View) : RecyclerView.ViewHolder(itemView), LayoutContainer {

    /**
     * Returning itemView lets LayoutContainer view lookups resolve against this row.
     */
    override val containerView: View?
        get() = itemView

    private var guestFlag: Boolean = false

    /**
     * Stays null until bindGuestLoginSubject or setGuestLoginSubject runs.
     */
    private var guestLoginSubject: PublishSubject<ResultKind>? = null

    /**
     * Reads through the overridable getter rather than the field and emits ResultKind.Void as a
     * payload-free signal; while no subject is set, taps are dropped.
     */
    private val guestLoginClickListener = View.OnClickListener {
        if (getGuestLoginSubject() != null) {
            getGuestLoginSubject()!!.onNext(ResultKind.Void)
        }
    }

    /**
     * Without an activity the tap is ignored; otherwise the shared SearchFragmentListener is told
     * about a loading change, with the current guest flag, before the settings prompt opens.
     */
    private val enableLocationClickListener = View.OnClickListener {
        if (activity != null) {
            SearchFragmentListener.instance.onLoadingChanged(isGuest())
            LocationSettingsHelper.showLocationSettingsPrompt(activity)
        }
    }


    fun isGuest(): Boolean {
        return guestFlag
    }

    open fun setGuestLoginSubject(guestLoginSubject: PublishSubject<ResultKind>?) {
        this.guestLoginSubject = guestLoginSubject
    }

    open fun getGuestLoginSubject(): PublishSubject<ResultKind>? {
        return this.guestLoginSubject
    }

    open fun getGuestLoginClickListener(): View.OnClickListener {
        return guestLoginClickListener
    }

    open fun getEnableLocationClickListener(): View.OnClickListener {
        return enableLocationClickListener
    }

    protected fun getActivity(): Activity? {
        return activity
    }

    /**
     * Listeners are reattached on every bind because the holder may be recycled. Example: NearBy
     * with location off and an activity present shows only the enable-location button. NearBy with
     * location on shows the nearby message, and so does Search regardless of location. Favorite
     * and Recent skip the location check entirely.
     */
    open fun bindStoreType(storeType: TabLabelProvider, isGuest: Boolean) {
        itemView.findViewById<View>(R.id.guestLoginButton).setOnClickListener(getGuestLoginClickListener())
        itemView.findViewById<View>(R.id.enableLocationServiceButton).setOnClickListener(getEnableLocationClickListener())
        val isLocationEnabled = LocationBounds2.isLocationEnabled(itemView.context);
        if (activity != null && !isLocationEnabled && storeType == SearchTab.NearBy) {
            showLocationDisabledState()
        } else if (storeType == SearchTab.Favorite) {
            showFavoriteState()
        } else if (storeType == SearchTab.Recent) {
            showRecentState()
        } else if (storeType == SearchTab.NearBy) {
            showNearbyState()
        } else if (storeType == SearchTab.Search) {
            showNearbyState()
        }
    }

    open fun bindGuestLoginSubject(guestLoginPublishSubject: PublishSubject<ResultKind>) {
        setGuestLoginSubject(guestLoginPublishSubject)
    }


    /**
     * Needs a non-null activity, which the !! enforces, and a non-null orderService. Logged-in
     * users get the user message with the login button hidden; guests get the guest message with
     * the button shown.
     */
    open fun showFavoriteState() {
        itemView.findViewById<ImageView>(R.id.noLocationIcon).setImageDrawable(ContextCompat.getDrawable(activity!!, R.drawable.ic_store_search_favorite))
        itemView.findViewById<ImageView>(R.id.noLocationIcon).setVisibility(View.VISIBLE)
        itemView.findViewById<View>(R.id.textContainer)?.setVisibility(View.VISIBLE)
        itemView.findViewById<TextView>(R.id.noStoreTitle).setText(activity.getString(R.string.message_error_no_favorite_location_title))

        if (storeSearchApi.orderService!!.isLoggedIn()) {
            itemView.findViewById<TextView>(R.id.noStoreMessage).setText(activity.getString(R.string.message_error_no_favorite_locations_user))
            itemView.findViewById<View>(R.id.guestLoginButton).setVisibility(View.GONE)
        } else {
            itemView.findViewById<TextView>(R.id.noStoreMessage).setText(activity.getString(R.string.message_error_no_favorite_locations_guest))
            itemView.findViewById<View>(R.id.guestLoginButton).setVisibility(View.VISIBLE)
        }
        // Location settings are irrelevant to favorites, so the enable-location button is always
        // hidden here.
        itemView.findViewById<View>(R.id.enableLocationServiceButton).setVisibility(View.GONE)


    }

    open fun showRecentState() {
        itemView.findViewById<ImageView>(R.id.noLocationIcon).setImageDrawable(ContextCompat.getDrawable(activity!!, R.drawable.ic_store_search_alarm))
        itemView.findViewById<ImageView>(R.id.noLocationIcon).setVisibility(View.VISIBLE)
        // The primary-colour tint stays on the reused ImageView until showNearbyState clears it.
        itemView.findViewById<ImageView>(R.id.noLocationIcon).setColorFilter(activity.getResources().getColor(R.color.colorPrimary))
        itemView.findViewById<View>(R.id.textContainer)?.setVisibility(View.VISIBLE)
        itemView.findViewById<TextView>(R.id.noStoreTitle).setText(activity.getString(R.string.message_error_no_recent_locations_title))

        // Same login split as the favorite state, using the recent-locations strings.
        if (storeSearchApi.orderService!!.isLoggedIn()) {
            itemView.findViewById<TextView>(R.id.noStoreMessage).setText(activity.getString(R.string.message_error_no_recent_locations_user))
            itemView.findViewById<View>(R.id.guestLoginButton).setVisibility(View.GONE)
        } else {
            itemView.findViewById<TextView>(R.id.noStoreMessage).setText(activity.getString(R.string.message_error_no_recent_locations_guest))
            itemView.findViewById<View>(R.id.guestLoginButton).setVisibility(View.VISIBLE)
        }
        itemView.findViewById<View>(R.id.enableLocationServiceButton).setVisibility(View.GONE)

    }

    open fun showNearbyState() {
        itemView.findViewById<ImageView>(R.id.noLocationIcon).setImageDrawable(ContextCompat.getDrawable(activity!!, R.drawable.ic_store_search_location))
        itemView.findViewById<ImageView>(R.id.noLocationIcon).setVisibility(View.VISIBLE)
        // The cast selects the ColorFilter overload, removing any tint left over from the recent
        // state on a recycled row.
        itemView.findViewById<ImageView>(R.id.noLocationIcon).setColorFilter(null as ColorFilter?)
        itemView.findViewById<View>(R.id.textContainer)?.setVisibility(View.VISIBLE)
        itemView.findViewById<TextView>(R.id.noStoreTitle).setText(activity.getString(R.string.message_error_no_nearby_locations_title))
        // The message is a format string that receives the store_name string as its argument.
        itemView.findViewById<TextView>(R.id.noStoreMessage).setText(activity.getString(R.string.message_error_no_nearby_locations, activity.getString(R.string.store_name)))
        itemView.findViewById<View>(R.id.enableLocationServiceButton).setVisibility(View.GONE)


        // Only the login button depends on login status here; the message is the same for users
        // and guests.
        if (storeSearchApi.orderService!!.isLoggedIn()) {
            itemView.findViewById<View>(R.id.guestLoginButton).setVisibility(View.GONE)
        } else {
            itemView.findViewById<View>(R.id.guestLoginButton).setVisibility(View.VISIBLE)
        }
    }


    /**
     * Uses no activity or orderService. It hides the icon, text and login button so that only the
     * enable-location button remains visible.
     */
    open fun showLocationDisabledState() {
        itemView.findViewById<ImageView>(R.id.noLocationIcon).setVisibility(View.GONE)
        itemView.findViewById<View>(R.id.textContainer)?.setVisibility(View.GONE)
        itemView.findViewById<View>(R.id.guestLoginButton).setVisibility(View.GONE)
        itemView.findViewById<View>(R.id.enableLocationServiceButton).setVisibility(View.VISIBLE)
    }
}
