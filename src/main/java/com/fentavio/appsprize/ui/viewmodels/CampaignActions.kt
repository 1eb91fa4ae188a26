/*
 * Callbacks a campaign screen uses to report clicks, views and progress and to read the user id.
 */
package com.fentavio.appsprize.ui.viewmodels

import com.fentavio.appsprize.data.entity.ui.CampaignItem

interface CampaignActions {
    fun trackCampaignClick(campaignItem: CampaignItem)

    fun trackCampaignView(campaignId: Int)

    fun trackProgress(campaignId: Int, progress: Int)

    fun getUserId(): String?
}
