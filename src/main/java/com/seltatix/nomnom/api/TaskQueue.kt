/*
 * Declares sign-in, sign-up, profile update and fetch, each taking ComponentHolder input or
 * returning a nullable Profile, plus login-state checks, sign-out and reset.
 */
package com.seltatix.nomnom.api

import com.seltatix.nomnom.model.ComponentHolder
import com.seltatix.nomnom.model.Profile

/**
 * Account operations; [signUp] and [fetchProfile] may block.
 */
interface TaskQueue {
    fun signIn(item: ComponentHolder): Profile?
    fun isLoggedIn(): Boolean
    @Throws(InterruptedException::class)
    fun signUp(item: ComponentHolder): Profile?
    fun getCurrentProfile(): Profile?
    fun updateProfile(item: ComponentHolder): Profile?
    fun signOut()
    fun reset()
    @Throws(InterruptedException::class)
    fun fetchProfile(): Profile?
}
