package com.fentavio.appsprize.data.entity

import kotlinx.serialization.Serializable

/** The texts of one language; each property is named after its [AppStringKeys] entry. */
@Serializable
data class Localization(
    val apt_reward_info: String,
    val apt_initial_reward_task: String,
    val apt_initial_reward_time: String,
    val apt_reward_in_total: String,
    val apt_active_progress_title_special_active: String,
    val apt_active_progress_title_special_inactive: String,
    val apt_countdown_short_day: String,
    val apt_countdown_short_hour: String,
    val apt_countdown_short_minute: String,
    val apt_button_detail: String,
    val apt_button_play: String,
    val apt_consent_text: String,
    val apt_button_accept: String,
    val apt_registration_text: String,
    val apt_button_register: String,
    val apt_button_decline: String,
    val apt_onboarding_text: String,
    val apt_button_continue: String,
    val apt_loading: String,
    val apt_error: String,
    val apt_notifications: String,
    val apt_balance: String,
    val apt_button_back: String,
)
