/*
 * Holds the state the Home screen reads: the selected campaign, the SDK's campaign list, loading
 * and error flags, campaign details and notifications. On creation it launches HomeLoadJob. That
 * job clears the selection, sets isLoading, then fills these flows and the SDK's userProfile from
 * the network client's success callbacks. On failure it logs, and a failed campaign list also sets
 * hasError and clears isLoading.
 */
package com.fentavio.appsprize.ui.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.fentavio.appsprize.data.AppsPrizeSdk
import com.fentavio.appsprize.data.entity.AppCampaignsResponse
import com.fentavio.appsprize.data.entity.NotificationsResponse
import com.fentavio.appsprize.data.entity.ui.CampaignItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal class HomeViewModel(application: Application) : AndroidViewModel(application) {
    val sdk = AppsPrizeSdk.getInstance(application)

    /** The campaign the user selected on Home, if any. */
    val campaignItemState = MutableStateFlow<CampaignItem?>(null)
    /**
     * Exposed read-only here; HomeLoadJob and RefreshCampaignsJob write it through
     * sdk.campaigns.value.
     */
    val campaigns: StateFlow<List<CampaignItem>> = sdk.campaigns
    val isLoading = MutableStateFlow(false)
    val hasError = MutableStateFlow(false)
    val campaignDetails = MutableStateFlow<AppCampaignsResponse?>(null)
    val notifications = MutableStateFlow<NotificationsResponse?>(null)

    init {
        // HomeLoadJob is a suspend (CoroutineScope) -> Unit, so it can be the coroutine block. It
        // is cancelled with viewModelScope when the view model is cleared. init stays below the
        // properties so every flow exists before the job writes to it.
        viewModelScope.launch(block = HomeLoadJob(this))
    }
}
