/*
 * Shows the consent screen; when the user continues, it launches a campaign refresh and then asks
 * the navigator to complete the flow.
 */
package com.fentavio.appsprize.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavBackStackEntry
import com.fentavio.appsprize.config.style.AppsPrizeStyleConfig
import com.fentavio.appsprize.ui.screens.ConsentScreen
import com.fentavio.appsprize.ui.viewmodels.AppViewModel
import com.fentavio.appsprize.ui.viewmodels.RefreshCampaignsJob
import kotlinx.coroutines.launch

@Composable
internal fun ConsentRouteContent(entry: NavBackStackEntry, styleState: State<AppsPrizeStyleConfig>, appViewModel: AppViewModel, navigator: AptNavigator) {
    // The refresh runs in the view model's scope, so it outlives this composable once the
    // navigator leaves the route.
    ConsentScreen(style = styleState.value, nextAction = {
        appViewModel.viewModelScope.launch(block = RefreshCampaignsJob(appViewModel, true))
        navigator.complete()
    }
    )
}
