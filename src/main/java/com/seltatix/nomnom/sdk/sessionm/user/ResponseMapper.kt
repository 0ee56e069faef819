/*
 * Contract for turning an SmUserResponse into the Profile subtype T chosen by the implementation.
 */
package com.seltatix.nomnom.sdk.sessionm.user

import com.seltatix.nomnom.model.Profile
import com.seltatix.nomnom.sdk.sessionm.user.account.SmUserResponse

internal interface ResponseMapper<T : Profile> {
    fun convert(response: SmUserResponse): T
}
