/*
 * Shows the registration screen and records its outcome in a registration view model. Cancelling
 * sets UserRegisterDenied and goes to main. Continuing launches a user refresh in the app view
 * model's scope, completes the flow, then sets UserRegistered.
 */
package com.fentavio.appsprize.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavBackStackEntry
import com.fentavio.appsprize.config.style.AppsPrizeStyleConfig
import com.fentavio.appsprize.data.managers.network.RegistrationStatus
import com.fentavio.appsprize.ui.screens.RegistrationScreen
import com.fentavio.appsprize.ui.viewmodels.AppViewModel
import com.fentavio.appsprize.ui.viewmodels.LocalRegistrationViewModel
import com.fentavio.appsprize.ui.viewmodels.RefreshUserJob
import kotlinx.coroutines.launch

@Composable
internal fun RegistrationRouteContent(entry: NavBackStackEntry, styleState: State<AppsPrizeStyleConfig>, navigator: AptNavigator, appViewModel: AppViewModel) {
    // Read from a composition local, so a provider above this composable must supply it.
    val registerViewModel = LocalRegistrationViewModel.current

    RegistrationScreen(style = styleState.value, cancelRegister = {
        registerViewModel.setStatus(RegistrationStatus.UserRegisterDenied, null)
        navigator.navigate(Destination.Main, null)
    }, nextAction = {
        appViewModel.viewModelScope.launch(block = RefreshUserJob(appViewModel, true))
        navigator.complete()
        registerViewModel.setStatus(RegistrationStatus.UserRegistered, null)
    })
}
