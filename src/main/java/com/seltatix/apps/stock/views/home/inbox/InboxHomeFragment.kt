/*
 * Hosts the inbox as a container of child fragments. It starts on the message list and swaps in a
 * detail screen on the back stack. It shares the activity-scoped InboxViewModel with the list
 * fragment and marks all messages read when there are unread ones, the list is showing and this
 * fragment is resumed. Unread-count changes, back-stack changes, visibility hints and resume all
 * lead into markReadIfVisible.
 */
package com.seltatix.apps.stock.views.home.inbox

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.views.dashboard.BaseDashboardFragment

class InboxHomeFragment : BaseDashboardFragment() {
    companion object {
        @JvmStatic
        fun newInstance(): InboxHomeFragment {
            return InboxHomeFragment()
        }
    }

    private var viewModel: InboxViewModel? = null

    override fun getScreenName(): String {
        return getString(R.string.inbox_fragment_title)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Scoping to the activity gives this fragment and InboxMessageListFragment the same
        // InboxViewModel instance.
        viewModel = ViewModelProviders.of(activity!!).get(InboxViewModel::class.java)
        viewModel?.let {
            it.unreadCount?.observe(this, Observer { unreadCount ->
                markReadIfVisible(unreadCount)
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Popping a detail screen returns to the list, so the read check has to run again at that
        // point.
        childFragmentManager.addOnBackStackChangedListener { showRefreshing() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.inbox_home_fragment_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // On restore the child manager brings back whichever child was showing, so the list is
        // added only on first creation.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                    .replace(R.id.inbox_fragment_placeholder, InboxMessageListFragment.create()).commit()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        showRefreshing()
    }

    override fun onResume() {
        super.onResume()
        showRefreshing()
    }


    /**
     * The back-stack entry lets Back pop the detail and restore the list in the same placeholder.
     */
    fun showMessageDetail(inboxMessageItem: InboxMessageItem) {
        childFragmentManager.beginTransaction()
                .addToBackStack("INBOX_DETAIL")
                .replace(R.id.inbox_fragment_placeholder, InboxDetailFragment.newInstance(inboxMessageItem))
                .commit()
    }

    private fun showRefreshing() {
        // A missing view model or count is treated as 0, which markReadIfVisible ignores.
        markReadIfVisible(viewModel?.unreadCount?.value
                ?: 0)
    }

    private fun markReadIfVisible(unreadCount: Int) {
        // For example, with 3 unread and a detail screen in the placeholder, nothing is marked
        // until Back returns to the list.
        if (!isResumed
                || unreadCount <= 0
                || childFragmentManager.findFragmentById(R.id.inbox_fragment_placeholder) !is InboxMessageListFragment) {
            return
        }

        viewModel?.markAllRead()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
