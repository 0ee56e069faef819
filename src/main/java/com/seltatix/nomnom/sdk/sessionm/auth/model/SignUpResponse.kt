package com.seltatix.nomnom.sdk.sessionm.auth.model

import com.seltatix.nomnom.sdk.sessionm.user.account.SmUserEnvelope

/** Answer to account creation: status, the new user, or the errors per field under "user". */
class SignUpResponse : SmUserEnvelope()
