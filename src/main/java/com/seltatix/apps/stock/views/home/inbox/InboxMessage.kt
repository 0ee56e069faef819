package com.seltatix.apps.stock.views.home.inbox

import android.os.Parcelable
import com.seltatix.apps.stock.utils.AppConstants
import kotlinx.android.parcel.Parcelize
import java.util.Date

@Parcelize
data class InboxMessage(
    val id: String,
    val title: String,
    val description: String?,
    val imageUrl: String?,
    val expirationTime: Date?) : Parcelable {
    companion object {
        fun fromRichPushMessage(richPushMessage: com.urbanairship.richpush.RichPushMessage): InboxMessage {
            return InboxMessage(richPushMessage.messageId, richPushMessage.title, richPushMessage.extras.getString("description"),
                richPushMessage.extras.getString("image"), parseExpiration(richPushMessage))
        }

        private fun parseExpiration(richPushMessage: com.urbanairship.richpush.RichPushMessage): Date? {
            return try {
                val expirationTime = richPushMessage.extras.getString("expiration")
                if (expirationTime != null) {
                    return AppConstants.slashDateFormat.parse(expirationTime)
                }
                return null
            } catch (e: Exception) {
                timber.log.Timber.e("Failed to parse expiration time for ")
                null
            }

        }
    }
}
