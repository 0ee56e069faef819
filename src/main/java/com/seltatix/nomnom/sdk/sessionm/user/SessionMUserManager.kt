/*
 * Manages the signed-in user for a profile repository by chaining a token API, a profile API and a
 * second account API, and caching the result in UserStorage. Sign-in and sign-up get tokens, save
 * them in TokenStorage, fetch or update the remote profile, convert it with the ResponseMapper,
 * run config.mandatoryActionUponAuthorization, then store and return the user. When those flows
 * fail, the catches clear the token, and the init subscription clears the cached user whenever an
 * empty token is observed. The public calls wrap suspend API calls in runBlocking, so each blocks
 * its caller until the network work finishes. Companion helpers build requests from
 * ComponentHolder properties and turn non-OK response statuses into exceptions.
 */
package com.seltatix.nomnom.sdk.sessionm.user

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.seltatix.nomnom.model.ComponentHolder
import com.seltatix.nomnom.model.Profile
import com.seltatix.nomnom.model.data.Option
import com.seltatix.nomnom.model.data.ProfileRepository
import com.seltatix.nomnom.a.a.e.userproperty.CityUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.DateUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.EmailUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.EmptyNameUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.EmptyStringUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.GenderUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.LocaleUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.NameUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.PhoneUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.StringUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.ZipUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.getValue as getUserProperty
import com.seltatix.nomnom.model.error.AuthException
import com.seltatix.nomnom.model.error.ParseException2
import com.seltatix.nomnom.model.error.ServiceException
import com.seltatix.nomnom.model.error.UnknownException
import com.seltatix.nomnom.model.error.ValidationException
import com.seltatix.nomnom.sdk.sessionm.DobFormatter
import com.seltatix.nomnom.sdk.sessionm.SmConfig
import com.seltatix.nomnom.sdk.sessionm.token.TokenApi
import com.seltatix.nomnom.sdk.sessionm.auth.OAuthToken
import com.seltatix.nomnom.sdk.sessionm.auth.TokenStorage
import com.seltatix.nomnom.sdk.sessionm.auth.model.EmailSignInRequest
import com.seltatix.nomnom.sdk.sessionm.auth.model.SignUpRequest
import com.seltatix.nomnom.sdk.sessionm.auth.model.SignUpResponse
import com.seltatix.nomnom.sdk.sessionm.common.ApiException
import com.seltatix.nomnom.sdk.sessionm.common.Response
import com.seltatix.nomnom.sdk.sessionm.common.Status2
import com.seltatix.nomnom.sdk.sessionm.account.AuthApi as NomNomAuthApi
import com.seltatix.nomnom.sdk.sessionm.account.ProfileApi
import com.seltatix.nomnom.sdk.sessionm.account.exception.AccountException
import com.seltatix.nomnom.sdk.sessionm.account.exception.InvalidCredentialsException
import com.seltatix.nomnom.sdk.sessionm.account.model.request.UpdatePasswordRequest
import com.seltatix.nomnom.sdk.sessionm.account.model.request.UpdateUser
import com.seltatix.nomnom.sdk.sessionm.account.model.request.UpdateUserRequest
import com.seltatix.nomnom.sdk.sessionm.user.account.SmPhoneNumber
import com.seltatix.nomnom.sdk.sessionm.user.account.SmUserError
import kotlinx.coroutines.runBlocking
import logging.util.ErrorLogger
import retrofit2.HttpException
import java.util.Collections

/**
 * T is the app's profile type: customUserFactory turns API user objects into T, and authCallback,
 * when given, adds serialized extra data to full profile updates.
 */
internal open class SessionMUserManager<T : Profile>(
        private val config: SmConfig,
        private val tokenStorage: TokenStorage,
        private val userStorage: UserStorage<T>,
        private val sessionMTokenApi: TokenApi,
        private val sessionMProfileApi: ProfileApi,
        private val nomNomProfileApi: NomNomAuthApi,
        private val customUserFactory: ResponseMapper<T>,
        private val authCallback: UserJsonSerializer?
) : ProfileRepository {

    /**
     * Holds the token-change subscription created in init.
     */
    private val subscriptions = rx.internal.util.SubscriptionList()

    init {
        // Subscribes to token changes and drops the stored user once the token is emptied.
        subscriptions.add(tokenStorage.observeToken().subscribe { token ->
            if (token.isEmpty()) {
                userStorage.clear()
            }
        })
    }

    override fun reset() {
        notImplemented()
    }

    open fun notImplemented(): Nothing = TODO("not implemented")

    /**
     * Logged-in state comes only from the cached user: anything other than the storage's empty
     * value counts, whether or not a token is still stored.
     */
    override fun isLoggedIn(): Boolean = userStorage.current() != userStorage.empty()

    override fun getCurrentProfile(): T? = if (isLoggedIn()) userStorage.current() else null

    override fun fetchProfile(): T? {
        return runBlocking {
            // Any API or conversion failure propagates unwrapped, and the cache then keeps its
            // previous user.
            val profile = sessionMProfileApi.getProfile().user
            userStorage.put(customUserFactory.convert(profile))
            // Returns the storage's current value after the put rather than the converted object
            // itself.
            userStorage.current()
        }
    }

    override fun signIn(userProperties: ComponentHolder): T? {
        val errorMessage = "Failed to sign in"
        return runBlocking {
            // buildSignInRequest runs inside the try, so a missing email or password is also
            // handled by the catches below.
            try {
                val response = sessionMTokenApi.signInWithEmail(
                        buildSignInRequest(config, userProperties)
                )
                // Saved before the profile fetch; if any later step fails, the catches clear it
                // again so no token outlives a failed sign-in.
                tokenStorage.save(OAuthToken(response.accessToken, response.refreshToken))

                val profile = sessionMProfileApi.getProfile().user
                val x = customUserFactory.convert(profile)
                // The hook gets the converted user and the freshly saved token before caching; if
                // it throws, the user is never stored and the token is cleared.
                config.mandatoryActionUponAuthorization.invoke(x, tokenStorage.token)

                userStorage.put(x)
                userStorage.current()
            } catch (ae: ApiException) {
                // ApiException is already the error type callers receive, so it is rethrown as is
                // once the token is gone.
                tokenStorage.clear()
                throw ae
            } catch (he: HttpException) {
                tokenStorage.clear()
                // Example: a 401 from the token or the profile call becomes
                // InvalidCredentialsException; a 500 becomes ApiException carrying the HTTP
                // message, or "Failed to sign in" when that message is null.
                if (he.code() == 401) {
                    throw InvalidCredentialsException(cause = he)
                } else {
                    throw ApiException(message = he.message() ?: errorMessage, cause = he)
                }
            } catch (throwable: Throwable) {
                // Anything else, including conversion or hook failures, is wrapped in ApiException
                // with its own message or the default text.
                tokenStorage.clear()
                throw ApiException(message = throwable.message ?: errorMessage, cause = throwable)
            }
        }
    }

    /**
     * Creates the account, signs in with the same holder, then sends the full profile data in a
     * second update, since that update adds dob, the phone list and extra data that the create
     * request does not carry.
     */
    override fun signUp(userProperties: ComponentHolder): T? {
        return runBlocking {
            try {
                // checkSignUpResponse throws on any non-OK status; isSuccess is checked on top of
                // that, so an OK status with isSuccess false still fails here.
                val signUpResponse = checkSignUpResponse(sessionMTokenApi.createAccount(config.apiKey, buildAccountRequest(config, userProperties)))
                if (!signUpResponse.isSuccess) {
                    throw ApiException("Failed to create account.")
                }

                val signInResponse = sessionMTokenApi.signInWithEmail(buildSignInRequest(config, userProperties))
                tokenStorage.save(OAuthToken(signInResponse.accessToken, signInResponse.refreshToken))

                // Falls back to the plain profile when the update fails or yields no user.
                val x = try {
                    customUserFactory.convert(sessionMProfileApi.updateProfile(buildProfileRequest(userProperties)).user)
                } catch (e3: Throwable) {
                    ErrorLogger.logError(e3, "Failed to update user with properties " + userProperties.toString())
                    // This fallback fetch sits in the inner catch, so if it fails too, the outer
                    // catch clears the token and wraps the error.
                    customUserFactory.convert(sessionMProfileApi.getProfile().user)
                } ?: customUserFactory.convert(sessionMProfileApi.getProfile().user)

                ErrorLogger.log("after get = " + x)

                config.mandatoryActionUponAuthorization.invoke(x, tokenStorage.token)

                userStorage.put(x)
                userStorage.current()
            } catch (ae: ApiException) {
                tokenStorage.clear()
                throw ae
            } catch (t: Throwable) {
                tokenStorage.clear()
                throw ApiException("Failed to sign up", t)
            }
        }
    }

    override fun signOut() {
        // Purely local: no API call is made, and the user is cleared before the token.
        ErrorLogger.log("signOut()")
        userStorage.clear()
        tokenStorage.clear()
    }

    override fun updateProfile(userPropertiesToUpdate: ComponentHolder): T? {
        // The presence of ZipUserProperty routes the whole update to the password flow; no other
        // properties in the same holder are sent then.
        if (userPropertiesToUpdate.hasComponent(ZipUserProperty::class)) {
            return changePassword(userPropertiesToUpdate)
        }

        return runBlocking {
            try {
                val updateUserResponse = sessionMProfileApi.updateProfile(buildProfileRequest(userPropertiesToUpdate))
                // The status is checked before caching, so a non-OK response never replaces the
                // stored user.
                checkSignUpDataResponse(updateUserResponse)
                userStorage.put(customUserFactory.convert(updateUserResponse.user))
                userStorage.current()
            } catch (ae: ApiException) {
                throw ae
            } catch (e: Throwable) {
                // For an HTTP 400 this may hand the parsed error body to UserErrorChecker; if it
                // returns, the generic ApiException below is thrown.
                handleHttpError(e)

                throw ApiException(message = "Failed to update user.", cause = e)
            }
        }
    }

    private fun changePassword(userProperties: ComponentHolder): T? {
        // Needs a cached user for its userId; an unknown user fails before any network call.
        val password = getCurrentProfile() ?: throw IllegalArgumentException("Can not change password for not logged user.")
        val userId = password.userId
        // The value under ZipUserProperty is taken as the new password and must be non-null and
        // non-empty.
        val newPassword = userProperties.getUserProperty(ZipUserProperty::class) as String?
        if (newPassword.isNullOrEmpty()) {
            throw IllegalArgumentException("NewPasswordUserProperty should exists and be not empty(" + newPassword + ")")
        }

        return runBlocking {
            // Two calls in order: the first returns a verification string, which the second sends
            // with the new password; a missing change-password info or verification string fails
            // at the !! operators.
            val info = nomNomProfileApi.initChangePasswordFlow(config.clientId, userId)
            val updatePasswordRequest = UpdatePasswordRequest.create(info.changePasswordInfo!!.verificationString!!, newPassword)
            val response = nomNomProfileApi.updatePassword(config.clientId, userId, updatePasswordRequest)
            // Throws AccountException with the server's user.password message when present,
            // otherwise ApiException.
            checkPasswordUpdateResponse(response)

            // The cached user is returned as it was, since the password calls yield no profile.
            userStorage.current()
        }
    }


    override fun getProfile(): rx.Observable<Option<Profile>> {
        // Maps every stored user to Optional, the empty user becoming None.
        val retVal: rx.Observable<Option<Profile>> = userStorage.observe().map { x -> if (userStorage.empty() == x) Option.None as Option<Profile> else Option.Some(x) }
        return retVal
    }

    fun currentAccessToken(): String = tokenStorage.token.accessToken

    private fun buildProfileRequest(userProperties: ComponentHolder) = UpdateUserRequest(buildFullProfileData(userProperties))

    /**
     * Every property is optional here and a missing one becomes null in UpdateUser; unlike
     * buildProfileData, this adds dob, the phone list and the extra data but no state.
     */
    private fun buildFullProfileData(userProperties: ComponentHolder): UpdateUser {
        val firstName = userProperties.getUserProperty(NameUserProperty::class) as String?
        val city = userProperties.getUserProperty(CityUserProperty::class) as String?
        val confirmPassword = userProperties.getUserProperty(StringUserProperty::class) as String?
        val password = userProperties.getUserProperty(EmailUserProperty::class) as String?
        val email = userProperties.getUserProperty(PhoneUserProperty::class) as String?
        val dateUserProperty = userProperties.getUserProperty(DateUserProperty::class) as org.joda.time.LocalDate?
        val dob = if (dateUserProperty != null) DobFormatter.formatDob(dateUserProperty) else null
        val zip = userProperties.getUserProperty(EmptyStringUserProperty::class) as String?
        val gender = userProperties.getUserProperty(GenderUserProperty::class) as String?
        val locale = userProperties.getUserProperty(LocaleUserProperty::class) as String?
        val phoneNumbers = buildUserPropertyList(userProperties)
        // Null when no authCallback was supplied.
        val extra = authCallback?.serialize(userProperties)

        return UpdateUser(phoneNumber = locale,
                phoneNumbers = phoneNumbers,
                email = firstName,
                firstName = password,
                lastName = email,
                zip = zip,
                gender = gender,
                dob = dob,
                password = city,
                confirmPassword = confirmPassword,
                userProfileExtra = extra)
    }



    /**
     * Stateless helpers plus one shared Gson, which only handleHttpError uses, to parse error
     * bodies.
     */
    companion object {
        val gson = Gson()

        /**
         * Example: status OK returns the response; any other status first passes userErrorDetails,
         * when present, to UserErrorChecker, then throws ApiException whose text embeds
         * errors.toString(), which reads "null" when errors is absent.
         */
        fun checkSignUpResponse(response: SignUpResponse): SignUpResponse {
            when (response.status) {
                Status2.OK -> return response
                else -> {
                    response.errors?.let { it.userErrorDetails?.let { throwSpecificExceptionIfPossible(it) } }
                    throw ApiException(message = "Unknown signup error (${response.errors.toString()})")
                }
            }
        }

        fun checkPasswordUpdateResponse(response: Response<JsonElement>) {
            when (response.status) {
                Status2.OK -> return
                else -> {
                    // Only a string found at errors.user.password becomes AccountException with
                    // that text; any other error shape falls through to the generic exception.
                    response.errors?.asJsonObject?.let {
                        it.get("user")?.asJsonObject?.get("password")?.asString?.let { errorDescription ->
                            throw AccountException(errorDescription)
                        }
                    }

                    throw ApiException(message = "Unknown update password error.")
                }
            }
        }

        /**
         * Same rule as checkSignUpResponse, applied to profile update responses.
         */
        fun checkSignUpDataResponse(response: Response<SmUserError>) {
            when (response.status) {
                Status2.OK -> return
                else -> {
                    response.errors?.let { it.userErrorDetails?.let { throwSpecificExceptionIfPossible(it) } }
                    throw ApiException(message = "Unknown signup error (${response.errors.toString()})")
                }
            }
        }

        private fun throwSpecificExceptionIfPossible(errors: JsonObject): Boolean {
            ErrorLogger.log("throwSpecificExceptionIfPossible($errors)")
            // Logs the error object and delegates to UserErrorChecker; when that returns, every
            // caller goes on to throw its own generic ApiException.
            UserErrorChecker.checkUserErrors(errors)
            return false
        }

        /**
         * Sends the NameUserProperty value as the email and the CityUserProperty value as the
         * password; a missing email throws ParseException2, a missing password UnknownException.
         */
        fun buildSignInRequest(config: SmConfig, userProperties: ComponentHolder): EmailSignInRequest {
            val clientId = config.clientId
            val email = userProperties.getUserProperty(NameUserProperty::class) as String? ?: throw ParseException2()
            val password = userProperties.getUserProperty(CityUserProperty::class) as String? ?: throw UnknownException()

            return EmailSignInRequest(clientId, email, password)
        }

        fun buildAccountRequest(config: SmConfig, userProperties: ComponentHolder): SignUpRequest {
            // Each of the five required properties has its own exception type, checked in this
            // order, so only the first missing one is reported; a holder lacking both
            // EmailUserProperty and CityUserProperty throws ValidationException.
            if (!userProperties.hasComponent(NameUserProperty::class)) throw ParseException2()
            if (!userProperties.hasComponent(EmailUserProperty::class)) throw ValidationException()
            if (!userProperties.hasComponent(PhoneUserProperty::class)) throw AuthException()
            if (!userProperties.hasComponent(CityUserProperty::class)) throw  UnknownException()
            if (!userProperties.hasComponent(StringUserProperty::class)) throw ServiceException()

            return SignUpRequest(config.clientId, buildProfileData(userProperties))
        }

        /**
         * Builds the create-account payload from nine optional properties; unlike
         * buildFullProfileData it includes state but no dob, phone list or extra data.
         */
        fun buildProfileData(userProperties: ComponentHolder): UpdateUser {
            val firstName = userProperties.getUserProperty(NameUserProperty::class) as String?
            val city = userProperties.getUserProperty(CityUserProperty::class) as String?
            val confirmPassword = userProperties.getUserProperty(StringUserProperty::class) as String?
            val password = userProperties.getUserProperty(EmailUserProperty::class) as String?
            val email = userProperties.getUserProperty(PhoneUserProperty::class) as String?
            val zip = userProperties.getUserProperty(EmptyStringUserProperty::class) as String?
            val phoneNumber = userProperties.getUserProperty(LocaleUserProperty::class) as String?
            val state = userProperties.getUserProperty(EmptyNameUserProperty::class) as String?
            val gender = userProperties.getUserProperty(GenderUserProperty::class) as String?

            return UpdateUser(phoneNumber = phoneNumber,
                    email = firstName,
                    firstName = password,
                    lastName = email,
                    zip = zip,
                    state=state,
                    gender = gender,
                    password = city,
                    confirmPassword = confirmPassword,
                    )
        }

        private fun buildUserPropertyList(userProperties: ComponentHolder): MutableList<SmPhoneNumber>? {
            // Wraps the LocaleUserProperty value as a one-element list, or returns null when the
            // holder lacks that property so the field stays null.
            return if (userProperties.hasComponent(LocaleUserProperty::class)) {
                Collections.singletonList(SmPhoneNumber(userProperties.getUserProperty(LocaleUserProperty::class)!! as String))
            } else null
        }

        private fun handleHttpError(e: Throwable) {
            if (e is HttpException) {
                // Only 400 responses are inspected; other codes and non-HTTP errors return at once
                // and leave the caller to throw.
                if (e.code() == 400) {
                    val response: Response<SmUserError>? = try {
                        gson.fromJson<Response<SmUserError>>(e.response()?.errorBody()?.string(), object : TypeToken<Response<SmUserError>>() {}.type)
                    } catch (parseError: Exception) {
                        // A missing or unparsable body yields null, so nothing is checked and the
                        // caller's generic error is thrown.
                        null
                    }
                    response?.errors?.let { it.userErrorDetails?.let { throwSpecificExceptionIfPossible(it) } }
                }
            }
        }
    }
}
