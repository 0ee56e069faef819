/*
 * Binds ObjectStorage to String values named olo_user_token, given an empty string.
 */
package com.seltatix.olosdk

import android.content.Context

import com.seltatix.nomnom.android.common.data.storage.ObjectStorage

class OloUserTokenPreference(context: Context): ObjectStorage<String>(context, "olo_user_token", String::class.java, "")
