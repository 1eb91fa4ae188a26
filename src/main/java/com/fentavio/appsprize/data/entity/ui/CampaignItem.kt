package com.fentavio.appsprize.data.entity.ui

import kotlinx.serialization.Serializable

@Serializable
enum class CampaignType { Task, Time }

/** A reward is completed once the campaign's progress reaches its target. */
@Serializable
data class Reward(val amount: Int, val label: String, val target: Int = 0, val completed: Boolean = false)

data class Progress(val current: Int, val total: Int)

@Serializable
data class CampaignItem(
    val id: Int,
    val type: CampaignType,
    val title: String,
    val subtitle: String? = null,
    val imageUrl: String? = null,
    val link: String? = null,
    val minReward: Reward,
    val maxReward: Reward,
    val taskRewards: List<Reward> = emptyList(),
    val timeRewards: List<Reward> = emptyList(),
    val specialItems: List<Reward> = emptyList(),
    val remainingMillis: Int? = null,
    val currentProgress: Int = 0,
) {
    /** The completed special rewards; the multiplier does not apply to them. */
    fun bonus() = Reward(specialItems.filter { it.completed }.sumOf { it.amount }, minReward.label)

    /** Min and max (multiplied already) plus the bonus. */
    fun total() = Reward(minReward.amount + maxReward.amount + bonus().amount, minReward.label)

    fun progress() = Progress(currentProgress, (taskRewards + timeRewards).maxOfOrNull { it.target } ?: 0)

    fun timeProgress() = Progress(specialItems.count { it.completed }, specialItems.size)
}
