package com.seltatix.nomnom.model.data

import com.seltatix.nomnom.api.TaskQueue
import com.seltatix.nomnom.model.Profile
import rx.f_2

interface ProfileRepository : TaskQueue {

    fun getProfile(): f_2<Option<Profile>>
}
