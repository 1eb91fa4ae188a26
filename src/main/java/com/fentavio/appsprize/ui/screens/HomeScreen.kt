/*
 * Lists status lines above the campaign cards. The lines come from the home view model's
 * notifications, the SDK's shared user profile, and the loading and error flags. Each card sends
 * its detail, select and play taps to the navigator, the view model or the action handler.
 */
package com.fentavio.appsprize.ui.screens

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.fentavio.appsprize.config.style.AppsPrizeStyleConfig
import com.fentavio.appsprize.data.entity.AppCampaignsResponse
import com.fentavio.appsprize.data.entity.AppStringKeys
import com.fentavio.appsprize.data.entity.ui.CampaignItem
import com.fentavio.appsprize.ui.AptActivity
import com.fentavio.appsprize.ui.AptNavigator
import com.fentavio.appsprize.ui.Destination
import com.fentavio.appsprize.ui.content.campaign.active.ActiveAppItemView
import com.fentavio.appsprize.ui.util.labelStyle
import com.fentavio.appsprize.ui.util.stringResource

@Composable
internal fun HomeScreen(
    style: AppsPrizeStyleConfig,
    campaigns: State<List<CampaignItem>>,
    campaignState: State<Boolean>,
    errorState: State<Boolean>,
    campaignDetails: State<AppCampaignsResponse?>,
    navigator: AptNavigator,
) {
    // Casting the context ties this screen to AptActivity, whose view models and action handler it
    // reads.
    val activity = LocalContext.current as AptActivity
    val notifications = activity.homeViewModel.notifications.collectAsState().value
    val profile = activity.homeViewModel.sdk.userProfile.collectAsState().value
    // listOfNotNull drops what is missing: with a balance of 120, no notifications yet, loading on
    // and no error, only the balance and loading lines show.
    val lines = listOfNotNull(
        profile?.let { stringResource(AppStringKeys.apt_balance, it.balance) },
        notifications?.let { stringResource(AppStringKeys.apt_notifications, it.notifications.size) },
        stringResource(AppStringKeys.apt_loading).takeIf { campaignState.value },
        stringResource(AppStringKeys.apt_error).takeIf { errorState.value },
    )
    LazyColumn(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        items(lines) { Text(it, color = Color(style.primaryColor), style = labelStyle(style.typeface)) }
        // Campaign ids serve as item keys, so they must be distinct within the list. A container
        // tap stores the campaign in campaignItemState. A play tap records the click before
        // opening the campaign's link, and a campaign without a link is only tracked.
        items(campaigns.value, key = { it.id }) { item ->
            ActiveAppItemView(
                style, item,
                onDetailClick = { navigator.navigate(Destination.Detail, mapOf("campaign_id" to it.id.toString())) },
                onContainerClick = { activity.homeViewModel.campaignItemState.value = it },
                onPlayButtonClick = {
                    activity.actionHandler.trackCampaignClick(it)
                    it.link?.let { link -> activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link))) }
                },
            )
        }
    }
}
