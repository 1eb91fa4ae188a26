/*
 * Both values share one private preferences file, and writes use apply, so they reach disk in the
 * background.
 */
package com.fentavio.appsprize.data.storage

import android.content.Context
import com.fentavio.appsprize.data.managers.network.RegistrationStatus

/** The user's consent and registration status, kept across starts. */
internal class LocalStorage(context: Context) {
    private val preferences = context.getSharedPreferences("apt_storage", Context.MODE_PRIVATE)

    /**
     * Defaults to false, so a first start opens the consent screen.
     */
    var consent: Boolean
        get() = preferences.getBoolean("consent", false)
        set(value) = preferences.edit().putBoolean("consent", value).apply()

    /**
     * Saved by entry name; setting null clears the key, which reads back as null, meaning
     * undecided.
     */
    var registrationStatus: RegistrationStatus?
        get() = preferences.getString("registration_status", null)?.let(RegistrationStatus::valueOf)
        set(value) = preferences.edit().putString("registration_status", value?.name).apply()
}
