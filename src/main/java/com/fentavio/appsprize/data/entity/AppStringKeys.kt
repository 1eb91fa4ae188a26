/*
 * Each key is tied to the Localization property it reads, so a screen passes a key and
 * stringResource takes the text from the loaded Localization.
 */
package com.fentavio.appsprize.data.entity

/** The keys of the texts, each reading its text from a [Localization]. */
enum class AppStringKeys(val text: (Localization) -> String) {
    /**
     * Each entry names its own property, and the entry name is also the text shown before a
     * localization is loaded, so renaming an entry changes that fallback; a new text needs both a
     * Localization property and an entry here.
     */
    apt_reward_info(Localization::apt_reward_info),
    apt_initial_reward_task(Localization::apt_initial_reward_task),
    apt_initial_reward_time(Localization::apt_initial_reward_time),
    apt_reward_in_total(Localization::apt_reward_in_total),
    apt_active_progress_title_special_active(Localization::apt_active_progress_title_special_active),
    apt_active_progress_title_special_inactive(Localization::apt_active_progress_title_special_inactive),
    apt_countdown_short_day(Localization::apt_countdown_short_day),
    apt_countdown_short_hour(Localization::apt_countdown_short_hour),
    apt_countdown_short_minute(Localization::apt_countdown_short_minute),
    apt_button_detail(Localization::apt_button_detail),
    apt_button_play(Localization::apt_button_play),
    apt_consent_text(Localization::apt_consent_text),
    apt_button_accept(Localization::apt_button_accept),
    apt_registration_text(Localization::apt_registration_text),
    apt_button_register(Localization::apt_button_register),
    apt_button_decline(Localization::apt_button_decline),
    apt_onboarding_text(Localization::apt_onboarding_text),
    apt_button_continue(Localization::apt_button_continue),
    apt_loading(Localization::apt_loading),
    apt_error(Localization::apt_error),
    apt_notifications(Localization::apt_notifications),
    apt_balance(Localization::apt_balance),
    apt_button_back(Localization::apt_button_back);
}
