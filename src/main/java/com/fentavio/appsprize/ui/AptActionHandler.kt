package com.fentavio.appsprize.ui

import com.fentavio.appsprize.data.AppsPrizeSdk
import com.fentavio.appsprize.data.CampaignClickRequest
import com.fentavio.appsprize.data.CampaignProgressRequest
import com.fentavio.appsprize.data.CampaignViewRequest
import com.fentavio.appsprize.data.entity.ui.CampaignItem
import com.fentavio.appsprize.ui.viewmodels.CampaignActions

/**
 * This class implements the CampaignActions interface for an [AptActivity].
 *
 *
 * @property activity The activity whose application context is used to reach the SDK.
 * @constructor Creates an instance of AptActionHandler with the specified activity.
 */
class AptActionHandler(val activity: AptActivity) : CampaignActions {
    /**
* Tracks a campaign click.
     *
* This function enqueues a [CampaignClickRequest] in the request queue of the [AppsPrizeSdk] instance.
     *
* @param campaignItem The [CampaignItem] object representing the clicked campaign.
     */
    override fun trackCampaignClick(campaignItem: CampaignItem) {
        // The SDK is looked up through the application context on every call, so this handler
        // keeps no reference to it between calls.
        with(AppsPrizeSdk.getInstance(activity.applicationContext)) {
            // Inside this block `this` is the SDK instance, and the request receives it along with
            // the clicked item.
            requestQueue.enqueue(
                CampaignClickRequest(
                    this,
                    campaignItem
                )
            )
        }
    }

    /**
     * Tracks the view of a campaign.
     *
     * This method enqueues a [CampaignViewRequest] in the request queue of the [AppsPrizeSdk] instance.
     * The [CampaignViewRequest] contains the ID of the campaign that was viewed.
     *
     * @param campaignId The ID of the campaign that was viewed.
     */
    override fun trackCampaignView(campaignId: Int) {
        // This uses the same lookup as click tracking, but only the campaign ID is queued, so a
        // view can be tracked without a full item.
        with(AppsPrizeSdk.getInstance(activity.applicationContext)) {
            requestQueue.enqueue(
                CampaignViewRequest(
                    this,
                    campaignId
                )
            )
        }
    }

    /**
     * Tracks the progress of a campaign.
     *
     * This function enqueues a [CampaignProgressRequest] in the request queue of the [AppsPrizeSdk] instance.
     * The request includes the campaign ID and the progress value.
     *
     * @param campaignId The ID of the campaign.
     * @param progress The progress value of the campaign.
     */
    override fun trackProgress(campaignId: Int, progress: Int) {
        // The progress value is passed through unchanged, and no range check happens here.
        with(AppsPrizeSdk.getInstance(activity.applicationContext)) {
            requestQueue.enqueue(
                CampaignProgressRequest(
                    this,
                    campaignId,
                    progress
                )
            )
        }
    }

    /**
     * This function retrieves the user ID from the [AppsPrizeSdk] configuration.
     *
     * @return The user ID if available, null otherwise.
     */
    override fun getUserId(): String? {
        with(AppsPrizeSdk.getInstance(activity.applicationContext)) {
            // This is null both when the SDK config is null and when its user ID is null.
            return config?.userId
        }
    }

}
