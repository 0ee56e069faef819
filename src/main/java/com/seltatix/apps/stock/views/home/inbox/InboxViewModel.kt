package com.seltatix.apps.stock.views.home.inbox

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.urbanairship.Cancelable
import com.urbanairship.UAirship
import com.urbanairship.richpush.RichPushInbox
import com.urbanairship.richpush.RichPushMessage
import com.seltatix.apps.stock.NomNomApplication
import timber.log.Timber
import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription

class InboxViewModel : ViewModel() {

    /**
     * These getters look the component up on each access, not once at construction.
     */
    private val repository get() = NomNomApplication.getComponent().repository()
    private val stockManager get() = NomNomApplication.getComponent().pushSettings()
    private val notificationManager get() = NomNomApplication.getComponent().notificationManager()

    private val disposables = CompositeSubscription()

    private val inboxListener = object : RichPushInbox.Listener {
        override fun onInboxUpdated() {
            onInboxUpdate()
        }
    }

    val unreadCount = MutableLiveData<Int>()
    private val messages = MutableLiveData<List<InboxViewItem>>()
    private val expiredFilter = ExpiredMessageFilter()

    private var subscription: Cancelable? = null

    init {
        // Show the cached inbox immediately, before any update or fetch arrives.
        messages.setValue(buildItems())

        val inbox = UAirship.shared().inbox
        unreadCount.setValue(inbox.unreadCount)

        disposables
                .add(repository.getProfile()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { profileOption ->
                            if (profileOption.isPresent()) {
                                // Refresh the inbox once a profile is available
                                subscription = UAirship.shared().inbox.fetchMessages { }
                            }
                            // Runs even without a profile so the signed-out layout is rebuilt.
                            onInboxUpdate()
                        })

        disposables
                .add(stockManager.observeEnabled()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            // The push setting changes the no-items text, so the list is rebuilt.
                            onInboxUpdate()
                        })

        UAirship
                .shared()
                .inbox
                .addListener(inboxListener)
    }

    fun getMessages(): LiveData<List<InboxViewItem>> {
        return messages
    }

    private fun buildItems(): List<InboxViewItem> {
        val inbox = UAirship.shared().inbox

        // The header always comes first. An empty inbox shows a push-aware notice when logged in,
        // or a sign-in card otherwise.
        return if (inbox.messages.isEmpty()) {
            if (repository.isLoggedIn()) {
                val notice = NoItemsItem(stockManager.isEnabled())
                listOf(InboxHeaderItem) + listOf(notice)
            } else {
                listOf(InboxHeaderItem, AuthHeaderItem)
            }
        } else {
            val inbox = UAirship.shared().inbox
            listOf(InboxHeaderItem) + inbox.messages.map { MessageItemMapper.toMessageItem(it) }
        }
    }

    private fun onInboxUpdate() {
        Timber.d("onInboxUpdate()")

        val inbox = UAirship.shared().inbox
        val messages = inbox.messages
                .map { InboxMessage.fromRichPushMessage(it) }

        // buildItems reads the inbox directly, not this filtered list. If anything was deleted,
        // rendering waits for the onInboxUpdated callback that the deletion is expected to
        // produce.
        val removed = expiredFilter.removeExpired(messages)
        if (removed.isEmpty()) {
            setMessages(buildItems())
            updateUnreadCount()
        } else {
            Timber.d("onInboxUpdate() remove triggered waiting next update")
        }
    }

    private fun setMessages(items: List<InboxViewItem>) {
        // postValue may be called from any thread; observers get the value later on the main
        // thread.
        messages.postValue(items)
    }

    private fun updateUnreadCount() {
        val inbox = UAirship.shared().inbox
        unreadCount.setValue(inbox.unreadCount)
    }

    fun deleteMessage(id: String) {
        val inbox = UAirship.shared().inbox
        inbox.deleteMessages(setOf(id))
    }

    fun markAllRead() {
        // Shown notifications are dismissed before every message is marked read.
        notificationManager.cancelAll()

        val inbox = UAirship.shared().inbox
        inbox.markMessagesRead(UAirship.shared().inbox.messageIds)
    }

    override fun onCleared() {
        // Unsubscribing, cancelling and removing the listener stops updates after clearing and
        // keeps the inbox from holding this ViewModel.
        disposables.unsubscribe()

        subscription?.cancel()

        UAirship
                .shared()
                .inbox
                .removeListener(inboxListener)
    }

    companion object MessageItemMapper {
        fun toMessageItem(richPushMessage: RichPushMessage): InboxMessageItem {
            return InboxMessageItem(InboxMessage.fromRichPushMessage(richPushMessage))
        }
    }
}
