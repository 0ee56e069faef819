/*
 * Holds one inbox message's display fields and carries them between fragments as a Parcelable.
 * fromRichPushMessage builds it from a rich-push message, taking the description, image and
 * expiration from that message's extras. writeToParcel and CREATOR must handle the same fields in
 * the same order.
 */
package com.seltatix.apps.stock.views.home.inbox

import android.os.Parcel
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
    // Written out by hand: the Parcelize compiler plugin does not run under Maven
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(imageUrl)
        // A Parcel long cannot hold null, so a missing expiration is written as -1 and
        // createFromParcel maps any negative value back to null. Examples: null becomes -1L and
        // then null again, while Date(1000) becomes 1000 and then Date(1000).
        parcel.writeLong(expirationTime?.time ?: -1L)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InboxMessage> {
            override fun createFromParcel(parcel: Parcel): InboxMessage {
                // id and title come from non-null properties, so they are never null when read
                // back.
                val id = parcel.readString()!!
                val title = parcel.readString()!!
                val description = parcel.readString()
                val imageUrl = parcel.readString()
                val time = parcel.readLong()
                return InboxMessage(id, title, description, imageUrl, if (time < 0) null else Date(time))
            }

            override fun newArray(size: Int): Array<InboxMessage?> = arrayOfNulls(size)
        }

        fun fromRichPushMessage(richPushMessage: com.urbanairship.richpush.RichPushMessage): InboxMessage {
            return InboxMessage(richPushMessage.messageId, richPushMessage.title, richPushMessage.extras.getString("description"),
                richPushMessage.extras.getString("image"), parseExpiration(richPushMessage))
        }

        private fun parseExpiration(richPushMessage: com.urbanairship.richpush.RichPushMessage): Date? {
            return try {
                val expirationTime = richPushMessage.extras.getString("expiration")
                if (expirationTime != null) {
                    // Gives null when there is no expiration extra. Any parse failure is logged
                    // and also gives null, so a bad date never stops the message from being built.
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
