/*
 * Shows the home screen and reacts to a selected campaign item. Each time the item changes to a
 * non-null value, it starts a home reload and may open that campaign's detail route. The campaign
 * list, loading, error and detail flows reach the screen as State objects, not read values, so the
 * screen decides when to read them.
 */
package com.fentavio.appsprize.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavBackStackEntry
import com.fentavio.appsprize.config.style.AppsPrizeStyleConfig
import com.fentavio.appsprize.data.entity.ui.CampaignType
import com.fentavio.appsprize.ui.screens.HomeScreen
import com.fentavio.appsprize.ui.viewmodels.AppViewModel
import com.fentavio.appsprize.ui.viewmodels.HomeLoadJob
import com.fentavio.appsprize.ui.viewmodels.HomeViewModel
import kotlinx.coroutines.launch

@Composable
internal fun HomeRouteContent(entry: NavBackStackEntry, homeViewModel: HomeViewModel, navigator: AptNavigator, appViewModel: AppViewModel, styleState: State<AppsPrizeStyleConfig>) {
    val campaignItem by homeViewModel.campaignItemState.collectAsState()
    val campaigns = homeViewModel.campaigns.collectAsState()
    val isLoading = homeViewModel.isLoading.collectAsState()
    val hasError = homeViewModel.hasError.collectAsState()
    val campaignDetails = homeViewModel.campaignDetails.collectAsState()

    // Keyed on the item, so the effect restarts only when a different item is emitted, and a null
    // item does nothing.
    LaunchedEffect(campaignItem) {
        campaignItem?.let { campaign ->
            homeViewModel.viewModelScope.launch(block = HomeLoadJob(homeViewModel))
            // Navigation is skipped while the app is inactive or a navigation is already in
            // progress, but the reload still starts.
            if(appViewModel.isActive.value && !appViewModel.isNavigating.value) {
                // Task campaigns qualify outright, Time campaigns only when time campaigns are
                // enabled, and any other type stays on home.
                if(campaign.type == CampaignType.Task || (campaign.type == CampaignType.Time && appViewModel.isTimeCampaignEnabled.value)){
                    navigator.navigate(Destination.Detail, mapOf("campaign_id" to campaign.id.toString()))
                }
            }
        }
    }

    HomeScreen(style = styleState.value, campaigns = campaigns, campaignState = isLoading, errorState = hasError, campaignDetails = campaignDetails, navigator = navigator)
}
