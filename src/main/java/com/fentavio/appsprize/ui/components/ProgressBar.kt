/*
 * Small drawing helpers for campaign progress and the reward icon.
 */
package com.fentavio.appsprize.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.fentavio.appsprize.R
import com.fentavio.appsprize.config.style.AppsPrizeStyleConfig

@Composable
internal fun ProgressBar(style: AppsPrizeStyleConfig, modifier: Modifier, color: Color, current: Int, total: Int) {
    // The fraction is current over total, so 3 of 4 gives 0.75; a total of 0 shows an empty bar
    // instead of dividing by zero, and the track is the primary colour at 20% alpha.
    LinearProgressIndicator(
        progress = if (total > 0) current.toFloat() / total else 0f,
        modifier = modifier.fillMaxWidth().padding(vertical = 4.dp),
        color = color,
        backgroundColor = Color(style.primaryColor).copy(alpha = 0.2f),
    )
}

@Composable
internal fun rewardIcon(style: AppsPrizeStyleConfig, modifier: Modifier) {
    // With no content description, accessibility services skip the icon.
    Image(painter = painterResource(R.drawable.apt_reward_icon), contentDescription = null, modifier = modifier)
}
