/*
 * Compose UI tests of Main, Detail and Play. Consent and registration are stored before each
 * launch, so the activity opens past onboarding. They check the campaign list, the loading and
 * error states, the detail rewards, the usage-access rule for tapping a card, and the clicks and
 * views the server records.
 */
package com.fentavio.appsprize

import android.app.AppOpsManager
import android.content.Intent
import android.os.Process
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.fentavio.appsprize.data.AppsPrizeSdk
import com.fentavio.appsprize.stubs.StandInBackend
import com.fentavio.appsprize.ui.AptActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetAddress
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private val backend = StandInBackend(TOKEN)
    /**
     * Assigned in setUp so a test can change its config before launching.
     */
    private lateinit var sdk: AppsPrizeSdk

    @Before
    fun setUp() {
        storeConsentAndRegistration()
        sdk = configure(backend)
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun mainListsTheCampaignsWithTheirCountdownAndTheUsersLines() {
        ActivityScenario.launch(AptActivity::class.java)
        rule.awaitText("Gem Match")
        // Nothing has been tracked yet, so the server reports no completed rewards and a profile
        // sum of 0.
        listOf("Tower Builder", "Reach level 10", "2d left", "Inactive", "Balance: 0", "New rewards: 0")
            .forEach { rule.awaitText(it) }
    }

    @Test
    fun mainShowsLoadingUntilAnAnswerAndAnErrorWhenTheBackendCannotBeReached() {
        // Port 0 picks a free port. The socket never accepts, so requests sent to it get no answer
        // while it stays open and Loading shows. After use closes it, the request fails and the
        // error text appears.
        ServerSocket(0, 50, InetAddress.getLoopbackAddress()).use { silent ->
            sdk.config = sdk.config!!.copy(backendUrl = "http://${silent.inetAddress.hostAddress}:${silent.localPort}")
            ActivityScenario.launch(AptActivity::class.java)
            rule.onNodeWithText("Loading…").assertExists()
        }
        rule.awaitText("Campaigns could not be loaded.")
    }

    @Test
    fun detailShowsTheRewardsWithTheMultiplierTracksTheViewAndGoesBack() {
        ActivityScenario.launch(AptActivity::class.java)
        rule.awaitText("Tower Builder")
        rule.onAllNodesWithText("Detail")[0].performClick()
        // X1.5 comes from the multipliers in the server's /campaigns answer.
        rule.awaitText("X1.5")
        // (40 + 60) / 1.5 before the multiplier, 40 + 60 after it
        listOf("40 coins", "67 coins", "100 coins", "In total").forEach { rule.onNodeWithText(it).assertExists() }
        // The server records the user from the request's meta and campaign 1, the first card's id.
        await { backend.views == listOf(USER to 1) }
        rule.onNodeWithText("Back").performClick()
        rule.awaitText("Gem Match")
    }

    @Test
    fun tappingACardOpensDetailForTaskAndForTimeOnlyWithUsageAccess() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val appOps = shadowOf(app.getSystemService(AppOpsManager::class.java))
        // MODE_IGNORED withholds usage-stats access. Gem Match then does not open Detail, as there
        // is no Back, while the task campaign Tower Builder does.
        appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_IGNORED)
        val scenario = ActivityScenario.launch(AptActivity::class.java)
        rule.awaitText("Gem Match")
        rule.onNodeWithText("Gem Match").performClick()
        rule.onNodeWithText("Back").assertDoesNotExist()
        rule.onNodeWithText("Tower Builder").performClick()
        rule.awaitText("Back")
        rule.onNodeWithText("Back").performClick()

        appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        // Stepping back to STARTED and then RESUMED reruns the resume path, where the test expects
        // the new permission to be seen.
        scenario.moveToState(Lifecycle.State.STARTED).moveToState(Lifecycle.State.RESUMED)
        rule.awaitText("Gem Match")
        rule.onNodeWithText("Gem Match").performClick()
        rule.awaitText("Back")
        rule.onNodeWithText("Gem Match").assertExists()
    }

    @Test
    fun playTracksTheClickAndOpensTheCampaignsLink() {
        val scenario = ActivityScenario.launch(AptActivity::class.java)
        rule.awaitText("Tower Builder")
        rule.onAllNodesWithText("Play")[0].performClick()
        scenario.onActivity {
            // Robolectric records the intent instead of opening the store, so the test reads it
            // back.
            val intent = shadowOf(it).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals("market://details?id=com.example.tower", intent.dataString)
        }
        // The click is reported asynchronously, hence await rather than a direct check.
        await { backend.clicks == listOf(USER to 1) }
    }
}
