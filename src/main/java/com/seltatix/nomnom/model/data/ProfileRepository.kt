/*
 * A profile source that also extends TaskQueue, where getProfile emits profiles wrapped in Option
 * through RxJava.
 */
package com.seltatix.nomnom.model.data

import com.seltatix.nomnom.api.TaskQueue
import com.seltatix.nomnom.model.Profile
import rx.Observable

interface ProfileRepository : TaskQueue {

    fun getProfile(): Observable<Option<Profile>>
}
