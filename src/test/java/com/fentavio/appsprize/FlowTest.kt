/*
 * Compose UI tests that launch AptActivity against a local StandInBackend with nothing stored.
 * They drive consent and registration by their visible texts, then check what LocalStorage and the
 * SDK's flows hold.
 */
package com.fentavio.appsprize

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.fentavio.appsprize.data.AppsPrizeSdk
import com.fentavio.appsprize.data.managers.network.RegistrationStatus
import com.fentavio.appsprize.data.storage.LocalStorage
import com.fentavio.appsprize.stubs.StandInBackend
import com.fentavio.appsprize.ui.AptActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FlowTest {
    /**
     * An empty rule, because each test launches the activity itself through ActivityScenario.
     */
    @get:Rule
    val rule = createEmptyComposeRule()
    private val backend = StandInBackend(TOKEN)
    private val storage = LocalStorage(ApplicationProvider.getApplicationContext())

    @After
    fun tearDown() = backend.stop()

    @Test
    fun acceptingConsentAndRegistrationGoesThroughOnboardingToMain() {
        val sdk: AppsPrizeSdk = configure(backend)
        ActivityScenario.launch(AptActivity::class.java)
        // English because configure sets no language here.
        rule.onNodeWithText("We use your device and app data to offer you rewards.").assertExists()
        rule.onNodeWithText("Accept").performClick()
        rule.awaitText("Register to collect your rewards.")
        assertTrue(storage.consent)
        await { sdk.campaigns.value.isNotEmpty() }

        // The device language changes: the backend's answer in French replaces the packaged English.
        RuntimeEnvironment.setQualifiers("fr")
        rule.onNodeWithText("Register").performClick()
        rule.awaitText("Jouez et gagnez des récompenses en progressant.")
        assertEquals(RegistrationStatus.UserRegistered, storage.registrationStatus)
        // Waits for the profile the server returns from /user/profile before going on.
        await { sdk.userProfile.value != null }

        rule.onNodeWithText("Continuer").performClick()
        rule.awaitText("Tower Builder")
    }

    @Test
    fun decliningShowsMainAndALaterStartOpensMain() {
        // German is configured from the start, so every text is matched in German.
        configure(backend, language = "de")
        val first = ActivityScenario.launch(AptActivity::class.java)
        rule.onNodeWithText("Akzeptieren").performClick()
        rule.awaitText("Nicht jetzt")
        rule.onNodeWithText("Nicht jetzt").performClick()
        rule.awaitText("Tower Builder")
        rule.onAllNodesWithText("Spielen")[0].assertExists()
        // Declining still stores a status, UserRegisterDenied, which the second launch reads.
        assertEquals(RegistrationStatus.UserRegisterDenied, storage.registrationStatus)
        // Closing the first activity makes the next launch a new start over the same storage
        // within this test.
        first.close()

        ActivityScenario.launch(AptActivity::class.java)
        rule.awaitText("Tower Builder")
        // No consent screen on the second start, since consent and status were stored by the
        // first.
        rule.onNodeWithText("Akzeptieren").assertDoesNotExist()
    }
}
