package com.seltatix.nomnom.sdk.sessionm.user

import com.google.gson.reflect.TypeToken
import com.seltatix.nomnom.sdk.sessionm.user.account.SmUserError
import com.seltatix.nomnom.sdk.sessionm.common.Response

/**
 * Hack to allow us to keep the generic type when working with GSON to [SmUserError].
 */
internal class ResponseTypeToken : TypeToken<Response<SmUserError>>()
