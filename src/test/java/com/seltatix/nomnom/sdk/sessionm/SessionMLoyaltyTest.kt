/*
 * Checks reward redemption through the loyalty repository against a local server, with a freshly
 * signed-up account before each test. The account starts with 100 points and sees three rewards.
 * Spending 40 points leaves 60 and records one owned offer, while a 300-point reward is refused
 * with nothing charged or recorded. Each test body runs inside runBlocking because the repository
 * calls are suspend functions.
 */
package com.seltatix.nomnom.sdk.sessionm

import org.robolectric.RuntimeEnvironment
import com.seltatix.nomnom.a.a.e.userproperty.CityUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.EmailUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.NameUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.PhoneUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.StringUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.UserPropertyCollection
import com.seltatix.nomnom.sdk.sessionm.loyalty.models.OfferPurchaseResult
import com.seltatix.stubs.LocalServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SessionMLoyaltyTest {

    private lateinit var server: LocalServer
    private lateinit var client: SessionMTestClient

    @Before
    fun setUp() {
        server = LocalServer.start(0)
        // The repository exists before anyone signs in, as in the app.
        client = SessionMTestClient(RuntimeEnvironment.getApplication(), server)
        // Signing up through the shared user manager gives the loyalty calls a signed-in account
        // to work with.
        client.userManager.signUp(
            UserPropertyCollection(
                NameUserProperty("eve@example.com"), EmailUserProperty("Eve"), PhoneUserProperty("Moss"),
                CityUserProperty("secret1"), StringUserProperty("secret1")
            )
        )
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun buyARewardWithEnoughPoints() = runBlocking {
        assertEquals(100, client.loyalty.fetchLoyaltyState().availablePoints)
        val rewards = client.loyalty.fetchRewards()
        assertEquals(listOf("Free Cornbread", "Free Individual Side", "Free Half Chicken Meal"), rewards.map { it.name })

        val result = client.loyalty.redeemReward(rewards.first { it.pointsCost == 40 })
        // Expects a cost of 40 and a new balance of 60 (100 - 40). The owned offer is taken from
        // the result itself, since the server produces its value.
        assertEquals(OfferPurchaseResult(40, 60, result.ownedOffer), result)
        assertEquals(60, client.loyalty.fetchLoyaltyState().availablePoints)
        val owned = client.loyalty.fetchActivities()
        assertEquals(listOf("Free Cornbread"), owned.map { it.description })
        // Looking up the activity by its id must return an object equal to the one in the list.
        assertEquals(owned[0], client.loyalty.getActivity(owned[0].activityId))
    }

    @Test
    fun buyARewardWithTooFewPoints() = runBlocking {
        val halfChicken = client.loyalty.fetchRewards().first { it.pointsCost == 300 }
        // assertThrows takes a plain lambda, so the suspend call needs its own runBlocking inside
        // it.
        assertThrows(HttpException::class.java) { runBlocking { client.loyalty.redeemReward(halfChicken) } }
        // A cost of 300 exceeds the 100 points available, and the refusal leaves both the balance
        // and the activity list untouched.
        assertEquals(100, client.loyalty.fetchLoyaltyState().availablePoints)
        assertEquals(0, client.loyalty.fetchActivities().size)
    }
}
