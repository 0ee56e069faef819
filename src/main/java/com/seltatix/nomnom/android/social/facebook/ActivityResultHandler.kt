/*
 * Receives forwarded activity results; the Facebook manager implements it to complete a login.
 */
package com.seltatix.nomnom.android.social.facebook

import android.content.Intent

interface ActivityResultHandler {

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent)
}
