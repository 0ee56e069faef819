/*
 * Login options: whether to fetch the profile after login and whether to keep the session
 * afterwards; both default to false.
 */
package com.seltatix.nomnom.android.social.facebook

data class FacebookManagerConfig(
    val loadUSerInformation: Boolean = false,
    val keepLoggedIn: Boolean = false)
