/*
 * Runs the account flows of the user manager against a local HTTP server: sign-up, sign-out,
 * sign-in, profile read and update, refused credentials, a duplicate e-mail, token refresh and
 * password change. A new server and client are built before each test and the server is stopped
 * after it, so accounts and tokens never carry over between tests. Forms are
 * UserPropertyCollections whose property types carry fields in the client's own mapping, so each
 * form must be read through that mapping rather than by property name.
 */
package com.seltatix.nomnom.sdk.sessionm

import org.robolectric.RuntimeEnvironment
import com.seltatix.nomnom.a.a.e.userproperty.CityUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.EmailUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.NameUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.PhoneUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.StringUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.UserPropertyCollection
import com.seltatix.nomnom.a.a.e.userproperty.ZipUserProperty
import com.seltatix.nomnom.sdk.sessionm.account.exception.AccountException
import com.seltatix.nomnom.sdk.sessionm.account.exception.ConflictException
import com.seltatix.nomnom.sdk.sessionm.account.exception.InvalidCredentialsException
import com.seltatix.nomnom.sdk.sessionm.auth.OAuthToken
import com.seltatix.stubs.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SessionMAccountTest {

    private lateinit var server: LocalServer
    private lateinit var client: SessionMTestClient

    @Before
    fun setUp() {
        server = LocalServer.start(0)
        client = SessionMTestClient(RuntimeEnvironment.getApplication(), server)
    }

    @After
    fun tearDown() = server.stop()

    // Name holds the e-mail, Email the first name, Phone the last name, City the password and
    // String its confirmation: the client's mapping of the sign-up form.
    private fun signUpForm(email: String) = UserPropertyCollection(
        NameUserProperty(email), EmailUserProperty("Ann"), PhoneUserProperty("Lee"),
        CityUserProperty("secret1"), StringUserProperty("secret1")
    )

    /**
     * Sign-in needs only the e-mail, sent as the Name property, and the password, sent as the City
     * property.
     */
    private fun signInForm(email: String, password: String) =
        UserPropertyCollection(NameUserProperty(email), CityUserProperty(password))

    @Test
    fun signUpSignInReadAndSaveProfile() {
        val created = client.userManager.signUp(signUpForm("ann@example.com"))!!
        assertEquals("ann@example.com", created.emailAddress)
        assertEquals("Lee", created.lastName)

        // Signing out clears the session, so the following sign-in must go through the server.
        client.userManager.signOut()
        assertFalse(client.userManager.isLoggedIn())
        val signedIn = client.userManager.signIn(signInForm("ann@example.com", "secret1"))!!
        // The same account comes back, matched by its user id.
        assertEquals(created.userId, signedIn.userId)

        // Only the Phone property is sent, which in this mapping is the last name. The other
        // fields must stay as they were, as the first-name check below shows.
        val saved = client.userManager.updateProfile(UserPropertyCollection(PhoneUserProperty("Smith")))!!
        assertEquals("Smith", saved.lastName)
        // fetchProfile reads the profile back from the server, while getCurrentProfile returns the
        // stored copy. Both must reflect the update.
        assertEquals("Smith", client.userManager.fetchProfile()!!.lastName)
        assertEquals("Ann", client.userManager.getCurrentProfile()!!.firstName)
    }

    @Test
    fun refusedSignInAndTakenEmail() {
        client.userManager.signUp(signUpForm("bob@example.com"))
        client.userManager.signOut()

        assertThrows(InvalidCredentialsException::class.java) {
            client.userManager.signIn(signInForm("bob@example.com", "wrong-password"))
        }
        // A refused sign-in leaves no token behind.
        assertTrue(client.tokenStorage.token.isEmpty())
        assertFalse(client.userManager.isLoggedIn())

        // The second sign-up reuses an e-mail that already has an account.
        assertThrows(ConflictException::class.java) {
            client.userManager.signUp(signUpForm("bob@example.com"))
        }
    }

    @Test
    fun expiredTokenIsRefreshedAndARefusedRefreshSignsOut() {
        // Tokens now expire after 300 ms, so each 400 ms sleep below leaves the current access
        // token expired.
        server.sessionM().setTokenLifetimeMillis(300)
        client.userManager.signUp(signUpForm("cy@example.com"))
        val first = client.tokenStorage.token
        Thread.sleep(400)
        // The call still succeeds with the expired token because the client refreshes it first,
        // which is why the stored access token differs afterwards.
        assertEquals("Lee", client.userManager.fetchProfile()!!.lastName)
        assertNotEquals(first.accessToken, client.tokenStorage.token.accessToken)

        // Keeps the current access token but swaps in a refresh token the server does not know, so
        // the next refresh is refused.
        client.tokenStorage.token = OAuthToken(client.tokenStorage.token.accessToken, "unknown-refresh-token")
        Thread.sleep(400)
        // The refused refresh surfaces as an HttpException and signs the user out, clearing the
        // stored token.
        assertThrows(HttpException::class.java) { client.userManager.fetchProfile() }
        assertTrue(client.tokenStorage.token.isEmpty())
        assertFalse(client.userManager.isLoggedIn())
    }

    @Test
    fun changePasswordThroughTheNomNomApi() {
        client.userManager.signUp(signUpForm("dee@example.com"))
        // In this mapping the Zip property carries the new password. The value "abc" is refused
        // and reported as an AccountException, while the next value is accepted.
        assertThrows(AccountException::class.java) {
            client.userManager.updateProfile(UserPropertyCollection(ZipUserProperty("abc")))
        }
        client.userManager.updateProfile(UserPropertyCollection(ZipUserProperty("better-secret")))
        client.userManager.signOut()

        // The old password no longer works after the change.
        assertThrows(InvalidCredentialsException::class.java) {
            client.userManager.signIn(signInForm("dee@example.com", "secret1"))
        }
        assertEquals("dee@example.com", client.userManager.signIn(signInForm("dee@example.com", "better-secret"))!!.emailAddress)
    }
}
