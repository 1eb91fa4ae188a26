package com.fentavio.appsprize.data.entity

import com.fentavio.appsprize.data.entity.ui.CampaignItem
import com.fentavio.appsprize.data.entity.ui.Reward
import kotlinx.serialization.Serializable

@Serializable
data class AppCampaignListResponse(val campaigns: List<CampaignItem>)

/** Campaign details: the reward multiplier of each campaign that has one, by campaign id. */
@Serializable
data class AppCampaignsResponse(val multipliers: Map<Int, Float>)

/** The rewards the user has completed. */
@Serializable
data class NotificationsResponse(val notifications: List<Reward>)

@Serializable
data class UserProfile(val userId: String?, val balance: Int)

/** The answer to a progress: the campaign with its new progress and completed rewards. */
@Serializable
data class AppRewardsResponse(val campaign: CampaignItem)
