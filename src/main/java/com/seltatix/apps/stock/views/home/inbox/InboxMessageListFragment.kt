/*
 * Lists inbox messages in a RecyclerView and routes user actions out of it. Clicks reach this
 * fragment through callbacks set on InboxAdapter in onCreate. Log in and sign up open the
 * authentication navigator, a long press offers to delete the message, and a tap asks the parent
 * InboxHomeFragment to show the detail. Messages come from the activity-scoped InboxViewModel and
 * are observed for the lifetime of the view.
 */
package com.seltatix.apps.stock.views.home.inbox

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.views.dashboard.BaseDashboardFragment
import com.seltatix.nomnom.android.common.utils.DialogUtils
import com.seltatix.nomnom.feature.authentication.AuthenticationManager

class InboxMessageListFragment : BaseDashboardFragment() {

    companion object {
        @JvmStatic
        fun create(): InboxMessageListFragment {
            return InboxMessageListFragment()
        }
    }

    /**
     * The adapter is created with the fragment rather than the view, so it and its callbacks
     * survive view recreation. onViewCreated attaches it to each new RecyclerView.
     */
    private val adapter = InboxAdapter()
    private lateinit var viewModel: InboxViewModel


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // onAttach runs before onViewCreated, so this lateinit is set before getMessages is
        // called.
        viewModel = ViewModelProviders.of(activity!!).get(InboxViewModel::class.java)
    }

    override fun getScreenName(): String {
        return getString(R.string.inbox_fragment_title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter.onLogInClick = { AuthenticationManager.getNavigator().openLogIn(context!!) }
        adapter.onSignUpClick = { AuthenticationManager.getNavigator().openSignUp(context!!) }
        adapter.onMessageLongClick = { showRemoveDialog(it.message.id) }
        adapter.onMessageClick = { openMessageDetail(it)  }
    }

    private fun showRemoveDialog(messageId: String) {
        // Only the positive option calls deleteMessage, with the id captured when the dialog
        // opened. The negative listener does nothing.
        DialogUtils.showDialogWithCancel(activity,getString(R.string.inbox_remove_message_dialog_title), null
                , getString(R.string.inbox_remove_message_dialog_positive_option)
                , DialogInterface.OnClickListener{dialog, which -> viewModel.deleteMessage(messageId) }
                , getString(R.string.inbox_remove_message_dialog_negative_option)
                , DialogInterface.OnClickListener { _, _ -> }
                , true)
    }

    /**
     * The cast requires the parent to be InboxHomeFragment, which is how InboxHomeFragment adds
     * this list. Under any other parent it throws ClassCastException.
     */
    private fun openMessageDetail(item: InboxMessageItem) {
        (parentFragment as InboxHomeFragment).showMessageDetail(item)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.inbox_message_list_fragment_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<RecyclerView>(R.id.inboxRecyclerView).adapter = adapter
        view.findViewById<RecyclerView>(R.id.inboxRecyclerView).layoutManager = LinearLayoutManager(context)
        // Observing with viewLifecycleOwner ends the observation when the view is destroyed, so a
        // recreated view does not leave an extra observer behind. Each emitted list replaces the
        // adapter's items.
        viewModel.getMessages().observe(viewLifecycleOwner, Observer { messages -> adapter.items = messages })
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
