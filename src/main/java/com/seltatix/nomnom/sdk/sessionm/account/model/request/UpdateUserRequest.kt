/*
 * Nests an UpdateUser under the user key, forming the body that ProfileApi.updateProfile sends.
 */
package com.seltatix.nomnom.sdk.sessionm.account.model.request

import com.google.gson.annotations.SerializedName

data class UpdateUserRequest(@SerializedName(value = "user") val user: UpdateUser)
