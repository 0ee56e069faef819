/*
 * Builds a working user manager and loyalty repository for tests by calling the generated Dagger
 * factories by hand, with every endpoint in the config pointing at the local server. The config
 * and the token storage are each created once and handed out through providers, so the token API,
 * the authenticated HTTP client and both managers share one token store. The profile type is a
 * small data class that keeps four fields from the server's user and gives fixed answers for the
 * rest.
 */
package com.seltatix.nomnom.sdk.sessionm

import android.content.Context
import com.google.gson.JsonObject
import com.seltatix.nomnom.model.Profile
import com.seltatix.nomnom.sdk.sessionm.auth.TokenStorage
import com.seltatix.nomnom.sdk.sessionm.loyalty.LoyaltyHelperFactory
import com.seltatix.nomnom.sdk.sessionm.loyalty.LoyaltyManagerFactory
import com.seltatix.nomnom.sdk.sessionm.loyalty.LoyaltyRepositoryImpl
import com.seltatix.nomnom.sdk.sessionm.user.ResponseMapper
import com.seltatix.nomnom.sdk.sessionm.user.SessionMUserManager
import com.seltatix.nomnom.sdk.sessionm.user.SessionMUserManager_Factory
import com.seltatix.nomnom.sdk.sessionm.user.UserJsonSerializer
import com.seltatix.nomnom.sdk.sessionm.user.UserStorage
import com.seltatix.stubs.LocalServer
import javax.inject.Provider
import org.joda.time.LocalDate

/** A profile as an app keeps it, made from the SessionM user. */
data class TestProfile(
    override val userId: String = "",
    override val firstName: String? = null,
    override val lastName: String? = null,
    override val emailAddress: String? = null,
    val dob: String? = null
) : Profile {
    /**
     * These fields are not taken from the server's user, so they stay constant whatever the
     * account holds.
     */
    override val contactNumber: String? get() = null
    override val isEmailVerified: Boolean get() = true
    override val profileImageUrl: String? get() = null
    override val pushNotificationSubscription: Boolean? get() = null
    override val smsSubscription: Boolean? get() = null
    override val emailSubscription: Boolean? get() = null
    override val zipCode: String? get() = null
    /**
     * Parsed from the raw dob string on each access. A null dob gives a null birthday.
     */
    override val birthdayDate: LocalDate? get() = dob?.let { DobFormatter.parseDob(it) }
    override val isFacebookUser: Boolean get() = false
}

/** The SessionM client wired through its Dagger factories against the local server. */
internal class SessionMTestClient(context: Context, server: LocalServer) {
    /**
     * All four base URLs resolve against the same local server and differ only by path.
     */
    val config = SmConfig(
        tokenApiUrl = server.url("/sessionm/"),
        profileApiUrl = server.url("/sessionm/api/1.0/apps"),
        loyaltyApiUrl = server.url("/sessionm/"),
        nomNomApiUrl = server.url("/nomnom/"),
        clientId = "stock-app",
        loyaltyClientId = "stock-loyalty",
        apiKey = "stock-api-key",
        retailerId = "stock-retailer",
        defaultRewardStoreId = "rewards-main"
    )
    val tokenStorage = TokenStorage(context)
    val userManager: SessionMUserManager<TestProfile>
    val loyalty: LoyaltyRepositoryImpl

    init {
        val module = SessionMServiceFactory()
        // Each provider returns the same instance every time, so every part built below shares one
        // config and one token storage.
        val configProvider = Provider { config }
        val tokenStorageProvider = Provider { tokenStorage }
        // The token API gets its own HTTP client, separate from the client built next.
        val tokenApi = TokenApiFactory.create(module, configProvider, HttpClientFactory.create(module, configProvider))
        // This client gets the cache and the cache control, and the cache control receives the
        // token API and the token storage. The account, profile and loyalty APIs below are all
        // built on this client.
        val client = OkHttpClientFactory.create(
            module, configProvider,
            CacheFactory.create(module, tokenStorageProvider),
            CacheControlFactory.create(module, configProvider, tokenStorageProvider, tokenApi)
        )
        val mapper = object : ResponseMapper<TestProfile> {
            // A missing user id throws here through !!. The other fields may be null.
            override fun convert(response: com.seltatix.nomnom.sdk.sessionm.user.account.SmUserResponse) =
                TestProfile(response.userId!!, response.firstName, response.lastName, response.emailAddress, response.dob)
        }
        val serializer = object : UserJsonSerializer {
            // Ignores the holder and always sends the same one-field object.
            override fun serialize(holder: com.seltatix.nomnom.model.ComponentHolder) =
                JsonObject().apply { addProperty("loyalty", true) }
        }
        userManager = SessionMUserManager_Factory.create(
            configProvider, tokenStorageProvider,
            Provider { UserStorage(context, TestProfile::class.java, TestProfile()) },
            tokenApi,
            SessionMApiFactory.create(module, configProvider, client),
            ProfileApiFactory.create(module, configProvider, client),
            Provider { mapper }, Provider { serializer }
        ).get()
        // Built last, so the userManager provider never hands out an unassigned field.
        loyalty = LoyaltyManagerFactory.create(
            LoyaltyFactory.create(module, configProvider, client),
            LoyaltyHelperFactory.create(Provider { context }),
            configProvider,
            Provider { userManager }
        ).get()
    }
}
