package com.fentavio.appsprize.ui.viewmodels

import com.fentavio.appsprize.util.Logger
import kotlinx.coroutines.CoroutineScope

/** Stores the consent given and loads the campaigns. */
internal class RefreshCampaignsJob(
    private val appViewModel: AppViewModel,
    private val consent: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        appViewModel.storage.consent = consent
        appViewModel.sdk.networkClient.fetchCampaignList({ appViewModel.sdk.campaigns.value = it.campaigns }, Logger::error)
    }
}

/** Loads the user's texts, which replace the packaged ones, and with [withProfile] the profile. */
internal class RefreshUserJob(
    private val appViewModel: AppViewModel,
    private val withProfile: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val client = appViewModel.sdk.networkClient
        client.fetchUser({ appViewModel.localization.value = it }, Logger::error)
        if (withProfile) client.fetchUserProfile({ appViewModel.sdk.userProfile.value = it }, Logger::error)
    }
}

/** Reloads what Home shows. */
internal class HomeLoadJob(private val homeViewModel: HomeViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = with(homeViewModel) {
        // The selection is taken here, so that coming back to Home does not open it again.
        campaignItemState.value = null
        isLoading.value = true
        val client = sdk.networkClient
        client.fetchCampaignList({
            sdk.campaigns.value = it.campaigns
            hasError.value = false
            isLoading.value = false
        }, {
            Logger.error(it)
            hasError.value = true
            isLoading.value = false
        })
        client.fetchCampaigns({ campaignDetails.value = it }, Logger::error)
        client.fetchNotifications({ notifications.value = it }, Logger::error)
        client.fetchUserProfile({ sdk.userProfile.value = it }, Logger::error)
    }
}
