/*
 * Shows the detail screen for the route's campaign, collecting the home view model's campaign list
 * and details as Compose state so the screen recomposes on each emission; its action calls
 * navigateBack.
 */
package com.fentavio.appsprize.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavBackStackEntry
import com.fentavio.appsprize.config.style.AppsPrizeStyleConfig
import com.fentavio.appsprize.ui.screens.CampaignDetailScreen
import com.fentavio.appsprize.ui.viewmodels.HomeViewModel

@Composable
internal fun DetailRouteContent(entry: NavBackStackEntry, homeViewModel: HomeViewModel, styleState: State<AppsPrizeStyleConfig>, navigator: AptNavigator) {
    val campaigns by homeViewModel.campaigns.collectAsState()
    val campaignDetails by homeViewModel.campaignDetails.collectAsState()

    // Bundle.getInt yields 0 when the key is absent, so null reaches the screen only when the
    // entry has no arguments bundle.
    CampaignDetailScreen(style = styleState.value, campaigns = campaigns, campaignId = entry.arguments?.getInt("campaign_id"), campaignDetails = campaignDetails, nextAction = { navigator.navigateBack() })
}
