/*
 * Holds UI state shared across screens: the AppsPrizeSdk instance, a LocalStorage, three flags
 * that start false, the configured style and the texts. RefreshCampaignsJob and RefreshUserJob
 * write into its storage, localization and the SDK's flows.
 */
package com.fentavio.appsprize.ui.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.fentavio.appsprize.data.AppsPrizeSdk
import com.fentavio.appsprize.data.managers.localization.LocalizationLoader
import com.fentavio.appsprize.data.storage.LocalStorage
import kotlinx.coroutines.flow.MutableStateFlow

internal class AppViewModel(application: Application) : AndroidViewModel(application) {
    val sdk = AppsPrizeSdk.getInstance(application)
    val storage = LocalStorage(application)
    /**
     * Construction throws IllegalStateException if no config is set. The host must assign
     * sdk.config on this same getInstance(application) object before the view model is created, as
     * configure() in the tests does.
     */
    private val config = checkNotNull(sdk.config) { "Set AppsPrizeSdk's config before starting AptActivity" }

    val isActive = MutableStateFlow(false)
    val isNavigating = MutableStateFlow(false)
    val isTimeCampaignEnabled = MutableStateFlow(false)
    /**
     * Taken from the config once, at construction, so assigning a new sdk.config later leaves it
     * unchanged.
     */
    val style = MutableStateFlow(config.style)

    /** The packaged texts, until the backend's answer for the user replaces them. */
    val localization = MutableStateFlow(LocalizationLoader(application).loadLocalization(config))
}
