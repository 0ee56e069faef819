/*
 * Open ObjectStorage for a Profile subtype T, stored under the name "session_m_user_storage", with
 * noUser passed as the default object.
 */
package com.seltatix.nomnom.sdk.sessionm.user

import android.content.Context
import com.seltatix.nomnom.android.common.data.storage.ObjectStorage
import com.seltatix.nomnom.model.Profile

internal open class UserStorage<T : Profile>(
    context: Context,
    clazz: Class<T>,
    noUser: T
) : ObjectStorage<T>(context, "session_m_user_storage", clazz, noUser)
