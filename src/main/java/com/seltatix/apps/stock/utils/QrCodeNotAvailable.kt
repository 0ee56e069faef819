/*
 * Exception for a profile without a QR code; it is also caught as IllegalArgumentException.
 */
package com.seltatix.apps.stock.utils

class QrCodeNotAvailable(override val message: String) : IllegalArgumentException() {

}
