/*
 * Stores the user's registration choice and then tells the caller. LocalRegistrationViewModel
 * passes one instance down a Compose tree.
 */
package com.fentavio.appsprize.ui.viewmodels

import android.app.Application
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.lifecycle.AndroidViewModel
import com.fentavio.appsprize.data.managers.network.RegistrationStatus
import com.fentavio.appsprize.data.storage.LocalStorage

internal class RegistrationViewModel(application: Application) : AndroidViewModel(application) {
    private val storage = LocalStorage(application)

    fun setStatus(status: RegistrationStatus, onStored: (() -> Unit)?) {
        storage.registrationStatus = status
        // Runs synchronously after the write, and is skipped when null.
        onStored?.invoke()
    }
}

/**
 * Reading this without a provider above it throws IllegalStateException with this message.
 */
internal val LocalRegistrationViewModel = staticCompositionLocalOf<RegistrationViewModel> {
    error("No RegistrationViewModel provided")
}
