/*
 * Chooses a bundled JSON localization from raw resources by the configured language, or else the
 * device locale, and decodes it into a Localization. Unknown languages map to the English file. If
 * the chosen file cannot be read or decoded, the lazily loaded English default is returned
 * instead. Every failure is logged and turned into null rather than thrown.
 */
package com.fentavio.appsprize.data.managers.localization

import android.content.Context
import com.fentavio.appsprize.R
import com.fentavio.appsprize.config.AppsPrizeConfig
import com.fentavio.appsprize.data.entity.Localization
import com.fentavio.appsprize.data.managers.network.DeviceInfoProvider
import com.fentavio.appsprize.data.storage.LocalCache
import com.fentavio.appsprize.data.storage.LocalStorage
import com.fentavio.appsprize.util.Logger
import kotlinx.serialization.json.Json

internal class LocalizationLoader(private val context: Context) {
    private val storage: LocalStorage by lazy { LocalStorage(context) }
    private val cache: LocalCache by lazy { LocalCache(context) }
    /**
     * Unknown keys are ignored, so extra fields in a resource file do not break decoding.
     */
    private val json = Json { ignoreUnknownKeys = true; isLenient = true }

    /**
     * Loaded at most once. If the English file itself fails, this stays null and loadLocalization
     * can return null.
     */
    private val defaultLocalization: Localization? by lazy {
        loadRawLocalization(R.raw.default_en)
    }

    fun loadLocalization(config: AppsPrizeConfig): Localization? {
        // The configured language wins over the device language
        val language = config.language ?: DeviceInfoProvider.currentLocale(context).language

        // Codes must match exactly: "pt_br" is chosen only by that literal, and codes such as "zh"
        // fall back to English.
        val resId = when (language) {
            "en" -> R.raw.default_en
            "ru" -> R.raw.default_ru
            "de" -> R.raw.default_de
            "fr" -> R.raw.default_fr
            "ko" -> R.raw.default_ko
            "pt_br" -> R.raw.default_pt_br
            "it" -> R.raw.default_it
            "ja" -> R.raw.default_ja
            "es" -> R.raw.default_es
            else -> R.raw.default_en
        }

        // If the Korean file fails to decode, for example, the English default is returned.
        return loadRawLocalization(resId) ?: defaultLocalization
    }

    fun loadRawLocalization(resId: Int): Localization? {
        return try {
            // use closes the reader and the stream even when reading throws.
            val text = context.resources.openRawResource(resId).bufferedReader().use { reader ->
                reader.readText()
            }
            json.decodeFromString(Localization.serializer(), text)
        } catch (e: Exception) {
            Logger.error("Localization load failed: ${e.message}")
            null
        }
    }
}
