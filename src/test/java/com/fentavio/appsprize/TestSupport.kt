package com.fentavio.appsprize

import android.os.Looper
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ApplicationProvider
import com.fentavio.appsprize.config.AppsPrizeConfig
import com.fentavio.appsprize.data.AppsPrizeSdk
import com.fentavio.appsprize.data.managers.network.RegistrationStatus
import com.fentavio.appsprize.data.storage.LocalStorage
import com.fentavio.appsprize.stubs.StandInBackend
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

internal const val TOKEN = "test-token"
internal const val USER = "user-1"

/** The host app's part: the SDK's config, pointed at the stand-in. */
internal fun configure(backend: StandInBackend, language: String? = null): AppsPrizeSdk =
    AppsPrizeSdk.getInstance(ApplicationProvider.getApplicationContext()).apply {
        config = AppsPrizeConfig(TOKEN, USER, backend.url, language = language)
    }

/** As after an earlier start that went through consent and registration. */
internal fun storeConsentAndRegistration() = LocalStorage(ApplicationProvider.getApplicationContext()).run {
    consent = true
    registrationStatus = RegistrationStatus.UserRegistered
}

/** Runs the main looper, where the answers arrive, until the condition holds. */
internal fun await(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 15_000
    while (!condition() && System.currentTimeMillis() < end) {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }
    assertTrue("condition not met in time", condition())
}

internal fun ComposeTestRule.awaitText(text: String) = await { onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
