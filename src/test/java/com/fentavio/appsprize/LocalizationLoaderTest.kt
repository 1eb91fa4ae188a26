/*
 * Robolectric checks of which packaged text file LocalizationLoader picks, read through the play
 * button text. No backend is started.
 */
package com.fentavio.appsprize

import androidx.test.core.app.ApplicationProvider
import com.fentavio.appsprize.config.AppsPrizeConfig
import com.fentavio.appsprize.data.managers.localization.LocalizationLoader
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class LocalizationLoaderTest {
    /**
     * Token, a null user id, an empty backend URL and the language under test. The !! fails the
     * test if no texts load.
     */
    private fun play(language: String?) = LocalizationLoader(ApplicationProvider.getApplicationContext())
        .loadLocalization(AppsPrizeConfig("token", null, "", language = language))!!.apt_button_play

    @Test
    fun eachLanguageLoadsItsOwnFileAndAnyOtherValueGetsEnglish() {
        // Codes must match a file name exactly: pt_br gives Portuguese, but pt-BR falls back to
        // English, like xx.
        mapOf(
            "en" to "Play", "ru" to "Играть", "de" to "Spielen", "fr" to "Jouer", "ko" to "플레이",
            "pt_br" to "Jogar", "it" to "Gioca", "ja" to "プレイ", "es" to "Jugar", "pt-BR" to "Play", "xx" to "Play",
        ).forEach { (language, text) -> assertEquals(language, text, play(language)) }
    }

    @Test
    @Config(qualifiers = "it")
    fun withoutAConfiguredLanguageTheDeviceLanguageIsUsed() {
        assertEquals("Gioca", play(null))
    }
}
