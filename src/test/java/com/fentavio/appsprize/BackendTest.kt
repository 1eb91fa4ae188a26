/*
 * Robolectric tests of the SDK's network client against a local StandInBackend server. The server
 * checks each request's x-Authorization signature and records clicks, views and progress per user.
 * The first test reports progress through AptActivity's action handler, then checks rewards,
 * notifications and profile. The second test signs with a different token. The third feeds an
 * undecodable answer to every callback class.
 */
package com.fentavio.appsprize

import com.fentavio.appsprize.data.entity.NotificationsResponse
import com.fentavio.appsprize.data.entity.UserProfile
import com.fentavio.appsprize.data.managers.network.FetchAppCampaignListCallback
import com.fentavio.appsprize.data.managers.network.FetchAppCampaignsCallback
import com.fentavio.appsprize.data.managers.network.FetchNotificationsCallback
import com.fentavio.appsprize.data.managers.network.FetchUserCallback
import com.fentavio.appsprize.data.managers.network.FetchUserProfileCallback
import com.fentavio.appsprize.data.managers.network.TrackAppRewardsCallback
import com.fentavio.appsprize.stubs.StandInBackend
import com.fentavio.appsprize.ui.AptActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BackendTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own server on a free port, with
     * empty records. tearDown stops it.
     */
    private val backend = StandInBackend(TOKEN)

    @After
    fun tearDown() = backend.stop()

    @Test
    fun progressTrackedThroughTheActionHandlerCompletesTheRewardsItReaches() {
        storeConsentAndRegistration()
        val sdk = configure(backend)
        // setup() takes the activity through create, start and resume, so its handler and first
        // requests exist.
        val handler = Robolectric.buildActivity(AptActivity::class.java).setup().get().actionHandler
        // Answers arrive on the main looper, which await keeps running.
        await { sdk.campaigns.value.isNotEmpty() }
        assertEquals(USER, handler.getUserId())

        handler.trackProgress(1, 7)
        await { sdk.campaigns.value.first { it.id == 1 }.currentProgress == 7 }
        // The server marks a reward completed when its target is at most the progress. Progress 7
        // completing only the first of campaign 1's two task rewards means the first target is at
        // most 7 and the second is above 7.
        assertEquals(listOf(true, false), sdk.campaigns.value.first { it.id == 1 }.taskRewards.map { it.completed })

        var notifications: NotificationsResponse? = null
        var profile: UserProfile? = null
        // ::fail turns any failure message into a test failure.
        sdk.networkClient.fetchNotifications({ notifications = it }, ::fail)
        sdk.networkClient.fetchUserProfile({ profile = it }, ::fail)
        await { notifications != null && profile != null }
        assertEquals(listOf(40), notifications!!.notifications.map { it.amount })
        // The server lists the completed rewards as notifications, and puts their amount sum in
        // the profile. With one completed reward worth 40, both show 40.
        assertEquals(UserProfile(USER, 40), profile)
    }

    @Test
    fun aRequestSignedWithAnotherTokenIsRefused() {
        val sdk = configure(backend)
        // Only the client's token changes. The server still checks against TOKEN, so the signature
        // does not match, it answers 401, and the failure text is expected to name
        // AuthFailureError.
        sdk.config = sdk.config!!.copy(token = "another-token")
        var failure: String? = null
        sdk.networkClient.fetchCampaignList({ fail("accepted") }, { failure = it })
        await { failure != null }
        assertTrue(failure, failure!!.contains("AuthFailureError"))
    }

    @Test
    fun anAnswerThatDoesNotDecodeReachesOnFailure() {
        val client = configure(backend).networkClient
        val failures = mutableListOf<String>()
        // Each callback is invoked directly with "{}", with no network involved. The test expects
        // that text to decode into none of the six response types.
        listOf<(Result<String>) -> Unit>(
            FetchAppCampaignListCallback(client, { fail() }, { failures += it }),
            FetchAppCampaignsCallback(client, { fail() }, { failures += it }),
            FetchNotificationsCallback(client, { fail() }, { failures += it }),
            FetchUserCallback(client, { fail() }, { failures += it }),
            FetchUserProfileCallback(client, { fail() }, { failures += it }),
            TrackAppRewardsCallback(client, { fail() }, { failures += it }),
        ).forEach { it(Result.success("{}")) }
        // A callback calling onSuccess would throw through fail(), and one swallowing the error
        // would leave the count below 6.
        assertEquals(6, failures.size)
    }
}
