/*
 * Shows a single inbox message by hosting a message-center MessageFragment inside this fragment's
 * own layout. newInstance stores the InboxMessageItem in the arguments under a fixed key.
 * onViewCreated reads it back and adds the child fragment to the details container, using the
 * wrapped message's id. The screen also hides the review-order menu item and the toolbar, and
 * turns on back navigation.
 */
package com.seltatix.apps.stock.views.home.inbox

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.views.dashboard.BaseDashboardFragment

class InboxDetailFragment : BaseDashboardFragment() {
    companion object {
        /**
         * The key written here must match the one read in onViewCreated, or the detail screen
         * stays empty.
         */
        fun newInstance(inboxMessageItem: InboxMessageItem): InboxDetailFragment {
            val detailFragment = InboxDetailFragment()
            val args = Bundle()
            args.putParcelable("INBOX_MESSAGE_ITEM_KEY", inboxMessageItem)
            detailFragment.arguments = args
            return detailFragment
        }
    }

    override fun getScreenName(): String {
        return getString(R.string.inbox_details_fragment_title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the framework never calls onPrepareOptionsMenu below.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.inbox_detail_web_view_fragment_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The child is added only when the container is empty, because after recreation the child
        // fragment manager restores the existing MessageFragment and a second add would stack a
        // duplicate. If the argument is missing, nothing is added.
        arguments?.getParcelable<InboxMessageItem>("INBOX_MESSAGE_ITEM_KEY")?.takeIf { childFragmentManager.findFragmentById(R.id.inboxMessageDetailsContainer) == null }?.let { message ->
            childFragmentManager.beginTransaction()
                    .add(R.id.inboxMessageDetailsContainer, com.urbanairship.messagecenter.MessageFragment.newInstance(message.message.id))
                    .commit()
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Hides the review-order action for as long as this screen prepares the menu.
        menu.findItem(R.id.action_review_order).isVisible = false
    }

    override fun isToolbarVisible(): Boolean {
        return false
    }

    override fun isBackNavigationEnabled(): Boolean {
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
