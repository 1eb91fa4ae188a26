/*
 * Each tracking request is a () -> Unit object, so it can be handed to a queue and run later; it
 * reaches the backend through the SDK's networkClient.
 */
package com.fentavio.appsprize.data

import com.fentavio.appsprize.data.entity.ui.CampaignItem
import com.fentavio.appsprize.util.Logger
import kotlinx.coroutines.flow.update

/**
 * Click and view answers are not used; only a failure is logged.
 */
private val logFailure: (Result<String>) -> Unit = { result ->
    result.onFailure { Logger.error("Tracking failed: $it") }
}

internal class CampaignClickRequest(private val sdk: AppsPrizeSdk, private val item: CampaignItem) : () -> Unit {
    override fun invoke() = sdk.networkClient.trackClick(item.id, logFailure)
}

internal class CampaignViewRequest(private val sdk: AppsPrizeSdk, private val campaignId: Int) : () -> Unit {
    override fun invoke() = sdk.networkClient.trackView(campaignId, logFailure)
}

/** The answer carries the campaign with its new progress, which replaces it in the list. */
internal class CampaignProgressRequest(
    private val sdk: AppsPrizeSdk,
    private val campaignId: Int,
    private val progress: Int,
) : () -> Unit {
    /**
     * The entry whose id matches the answered campaign is replaced; a list without that id stays
     * the same.
     */
    override fun invoke() = sdk.networkClient.trackProgress(campaignId, progress, onSuccess = { response ->
        sdk.campaigns.update { list -> list.map { if (it.id == response.campaign.id) response.campaign else it } }
    }, onFailure = Logger::error)
}
