/*
 * Runs a Facebook login flow and turns its outcome into user property components for an
 * AuthCallbackListener. Lifecycle events drive setup and teardown: creation registers a
 * LoginCallback with the SDK's LoginManager through a CallbackManager, and destruction unregisters
 * it and cancels any Graph request still in flight. The host must forward activity results through
 * onActivityResult, because that is how login results reach LoginCallback. A successful login
 * either reports the token alone or first fetches the profile from the Graph "me" endpoint,
 * depending on the config. After reporting success, the session is logged out unless keepLoggedIn
 * is set.
 */
package com.seltatix.nomnom.android.social.facebook

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.GraphRequestAsyncTask
import com.facebook.GraphResponse
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.seltatix.nomnom.model.Component
import com.seltatix.nomnom.model.ComponentHolder
import com.seltatix.nomnom.model.Flag
import com.seltatix.nomnom.model2.Gender
import com.seltatix.nomnom.a.a.e.userproperty.CodeUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.DateUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.EmailUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.FirstNameUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.ItemUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.LastNameUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.TokenUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.UserPropertyCollection
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import org.json.JSONException
import org.json.JSONObject

class DefaultFacebookManager(
    private val listener: AuthCallbackListener,
    private val config: FacebookManagerConfig
) : LifecycleObserver, ActivityResultHandler {

    companion object {
        private val readPermissions = arrayOf(
            "public_profile",
            "facebookEmail",
            "user_birthday",
            "facebookUserFriends"
        )

        /**
         * Matching is exact and case-sensitive, so "Male" or an empty string maps to
         * Gender.UNKNOWN.
         */
        private fun mapGender(gender: String): Flag {
            return if ("male" == gender)
                Gender.MALE
            else if ("female" == gender)
                Gender.FEMALE
            else
                Gender.UNKNOWN
        }
    }

    /**
     * Stays null until ON_CREATE runs with an initialized SDK; while it is null, onActivityResult
     * drops results.
     */
    private var callbackManager: CallbackManager? = null
    /**
     * Only the latest fetch is kept, so ON_DESTROY can cancel that one alone.
     */
    private var pendingRequest: GraphRequestAsyncTask? = null


    /**
     * Bound to ON_CREATE despite its name; if the SDK is not initialized yet, nothing is
     * registered and no login outcome reaches the listener.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onStart() {
        if (FacebookSdk.isInitialized()) {
            callbackManager = CallbackManager.Factory.create()
            LoginManager.getInstance().registerCallback(callbackManager, LoginCallback())
        }
    }

    /**
     * Bound to ON_DESTROY, the counterpart of the ON_CREATE registration.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onStop() {
        if (FacebookSdk.isInitialized()) {
            LoginManager.getInstance().unregisterCallback(callbackManager)
            pendingRequest?.cancel(true)
        }
    }

    private fun checkTokenValid(token: AccessToken?): Boolean {
        // A token counts as usable only if it exists, carries a non-empty token string and has not
        // expired.
        return token != null && token.token != null && token.token.isNotEmpty() && !token.isExpired
    }

    private fun handleAccessToken(token: AccessToken) {
        // Loading the profile adds a network round trip, and the listener hears nothing until that
        // request completes.
        if (config.loadUSerInformation)
            fetchUserProfile(token)
        else
            notifySuccess(UserPropertyCollection(TokenUserProperty(token.token)))
    }


    private fun fetchUserProfile(token: AccessToken) {
        // Filled inside the async callback: the token property always comes first, followed by
        // only those profile fields the response contains.
        val components = ArrayList<Component>()

        val request = GraphRequest.newMeRequest(token, object : GraphRequest.GraphJSONObjectCallback {
            override fun onCompleted(
                jsonObject: JSONObject,
                response: GraphResponse
            ) {
                try {
                    components.add(TokenUserProperty(token.token))
                    if (jsonObject.has("email")) {
                        components.add(EmailUserProperty(jsonObject.getString("email")))
                    }
                    if (jsonObject.has("birthday")) {
                        components.add(
                            DateUserProperty(
                                LocalDate.parse(
                                    jsonObject.getString("birthday"),
                                    DateTimeFormat.forPattern("MM/dd/yyyy")
                                )
                            )
                        )
                    }
                    if (jsonObject.has("gender")) {
                        components.add(
                            ItemUserProperty(
                                mapGender(
                                    jsonObject.getString(
                                        "gender"
                                    )
                                )
                            )
                        )
                    }
                    if (jsonObject.has("first_name")) {
                        components.add(FirstNameUserProperty(jsonObject.getString("first_name")))
                    }
                    if (jsonObject.has("last_name")) {
                        components.add(LastNameUserProperty(jsonObject.getString("last_name")))
                    }
                    if (jsonObject.has("id")) {
                        components.add(CodeUserProperty(jsonObject.getString("id")))
                    }
                    // Success is reported only after every field is read, so one bad field
                    // discards the components already collected and reports an error instead.
                    notifySuccess(UserPropertyCollection(components))
                } catch (e: JSONException) {
                    notifyError(e)
                } catch (e: IllegalArgumentException) {
                    notifyError(e)
                }
            }
        })
        val bundle = Bundle()
        // Requested fields the user did not grant or has not set, such as email, are simply
        // missing from the response and skipped by the has checks above.
        bundle.putString("fields", "id,first_name,last_name,email,gender,birthday")
        request.parameters = bundle
        pendingRequest = request.executeAsync()
    }


    private fun notifyCancel() {
        listener.onCancel()
    }

    private fun notifySuccess(holder: ComponentHolder) {
        listener.onSuccess(holder)
        // Logging out right after reporting means the next login prompts the user again unless
        // keepLoggedIn is set.
        if (!config.keepLoggedIn) {
            LoginManager.getInstance().logOut()
        }
    }

    private fun notifyError(error: Throwable) {
        listener.onError(error)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent) {
        // Required for login to finish, because the Facebook login activity returns its result
        // here.
        callbackManager?.onActivityResult(requestCode, resultCode, data)
    }


    private inner class LoginCallback : FacebookCallback<LoginResult> {

        override fun onSuccess(loginResult: LoginResult) {
            handleAccessToken(loginResult.accessToken)

        }

        override fun onCancel() {
            notifyCancel()
        }

        override fun onError(error: FacebookException) {
            notifyError(error)
            // Logs out only when keepLoggedIn is set and a current valid token exists.
            if (config.keepLoggedIn && checkTokenValid(AccessToken.getCurrentAccessToken()))
                LoginManager.getInstance().logOut()
        }
    }
}
