/*
 * Shows one campaign from the shared list with its reward info and a back button, and reports the
 * view once the screen has a campaign id.
 */
package com.fentavio.appsprize.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.fentavio.appsprize.config.style.AppsPrizeStyleConfig
import com.fentavio.appsprize.data.entity.AppCampaignsResponse
import com.fentavio.appsprize.data.entity.AppStringKeys
import com.fentavio.appsprize.data.entity.ui.CampaignItem
import com.fentavio.appsprize.ui.AptActivity
import com.fentavio.appsprize.ui.components.ActionButton
import com.fentavio.appsprize.ui.components.ButtonColors
import com.fentavio.appsprize.ui.components.ButtonTextStyle
import com.fentavio.appsprize.ui.components.RewardInfoView
import com.fentavio.appsprize.ui.util.stringResource
import com.fentavio.appsprize.ui.util.textSize
import com.fentavio.appsprize.ui.util.textStyle

@Composable
internal fun CampaignDetailScreen(
    style: AppsPrizeStyleConfig,
    campaigns: List<CampaignItem>,
    campaignId: Int?,
    campaignDetails: AppCampaignsResponse?,
    nextAction: () -> Unit,
) {
    // The cast means this screen can only be hosted in AptActivity; any other context throws
    // ClassCastException.
    val activity = LocalContext.current as AptActivity
    // A null id, or one missing from the list, gives null, and then only the back button is drawn.
    val item = campaigns.firstOrNull { it.id == campaignId }
    // Keyed on the id, so the view is tracked when the screen enters and again only if the id
    // changes; a null id tracks nothing.
    LaunchedEffect(campaignId) { campaignId?.let(activity.actionHandler::trackCampaignView) }
    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        item?.let {
            Text(it.title, color = Color(style.primaryColor), fontSize = textSize(22), style = textStyle(style.typeface, FontWeight.Bold))
            // The multiplier stays null until the details are loaded, and also when this campaign
            // has none.
            RewardInfoView(style, Modifier, it, campaignDetails?.multipliers?.get(it.id))
        }
        // An outlined button: no fill, a highlight stroke and secondary-coloured text.
        ActionButton(
            ButtonColors(strokeColor = Color(style.highlightColor)),
            ButtonTextStyle(16, Color(style.secondaryColor), style.typeface),
            Modifier.fillMaxWidth(),
            stringResource(AppStringKeys.apt_button_back),
            nextAction,
        )
    }
}
