/*
 * Reads QR codes from profiles; only SDK User instances carry one.
 */
package com.seltatix.apps.stock.utils

import com.seltatix.NomNomCoreSDK.Models.User
import com.seltatix.nomnom.model.Profile

object QrCodeUtils{
    /**
     * Maps only the QrCodeNotAvailable case to an empty string; other exceptions still propagate.
     */
    @JvmStatic
    fun getQrCodeOrEmpty(user: Profile): String {
        return try {
            getQrCode(user)
        }
        catch (qrCodeNotAvailable: QrCodeNotAvailable) {
            ""
        }
    }

    /**
     * Throws for any Profile that is not a User, putting the profile's toString in the message.
     */
    @JvmStatic
    fun getQrCode(user: Profile): String {
        return when (user) {
            is User -> user.qrCode
            else -> throw QrCodeNotAvailable("QR code for user = $user is not available.")
        }
    }
}
