package com.seltatix.apps.stock.views.home.inbox

import com.urbanairship.UAirship
import timber.log.Timber
import java.util.Calendar
import java.util.Date

class ExpiredMessageFilter {

    // Remove all expired messages and returns removed ones
    fun removeExpired(messages: List<InboxMessage>): List<InboxMessage> {
        val expiredMessages = mutableSetOf<InboxMessage>()
        messages.forEach { message ->
            val messageExpiredDate = message.expirationTime
            // Messages without an expiration time never expire.
            if (messageExpiredDate != null && isExpired(messageExpiredDate)) {
                expiredMessages.add(message)
            }
        }

        // Nothing is deleted when nothing expired; callers treat an empty result as "inbox
        // unchanged".
        if (expiredMessages.isNotEmpty()) {
            Timber.d("deleted messages = ${expiredMessages.toList().joinToString()}")
            UAirship
                    .shared()
                    .inbox
                    .deleteMessages(expiredMessages.map { it.id }.toSet())
        }

        return expiredMessages.toList()
    }

    private fun isExpired(expirationDate: Date): Boolean {
        val expirationCal = Calendar.getInstance()
        expirationCal.time = expirationDate

        // A message expires only a full day after its expiration time; one expiring at 09:00 stays
        // until 09:00 the next day.
        expirationCal.add(Calendar.DATE, 1)
        return Calendar.getInstance().after(expirationCal)
    }
}
