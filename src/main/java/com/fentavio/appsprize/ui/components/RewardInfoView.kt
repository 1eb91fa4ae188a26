/*
 * Draws a campaign reward banner with three parts in one row: the first reward of the campaign on
 * the left, a divider in the middle, and the total on the right. The divider can carry a gold
 * multiplier badge. When a multiplier is passed, the right side also shows a struck-through amount
 * recomputed without the multiplier, and the total switches to the highlight colour. Both derived
 * values are cached with remember, so they are recomputed only when item or multiplier changes.
 * GoldMultiplierIcon is the badge that RewardInfoView places on the divider.
 */
package com.fentavio.appsprize.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

import com.fentavio.appsprize.R
import com.fentavio.appsprize.config.style.AppsPrizeStyleConfig
import com.fentavio.appsprize.data.entity.AppStringKeys
import com.fentavio.appsprize.data.entity.ui.CampaignItem
import com.fentavio.appsprize.data.entity.ui.CampaignType
import com.fentavio.appsprize.ui.util.labelStyle
import com.fentavio.appsprize.ui.util.stringResource
import com.fentavio.appsprize.ui.util.textSize
import com.fentavio.appsprize.ui.util.textStyle

import kotlin.math.ceil

/**
 * Pass multiplier as null to hide both the badge and the struck-through amount; every other part
 * is drawn in both cases.
 */
@Composable
internal fun RewardInfoView(
    style: AppsPrizeStyleConfig,
    modifier: Modifier,
    item: CampaignItem,
    multiplier: Float?
) {
    // Keyed on item only, because which reward list is used depends only on the campaign type.
    val reward = remember(item) {
        // Time campaigns read timeRewards; every other type falls through to taskRewards.
        val rewards = if (item.type == CampaignType.Time) {
            item.timeRewards
        } else {
            item.taskRewards
        }
        // Null when the chosen list is empty, so the texts below show 0 and an empty label.
        rewards.firstOrNull()
    }

    // Reward amount before the multiplier was applied
    val baseRewardAmount = remember(item, multiplier) {
        // The min and max rewards are summed, divided by the multiplier (treated as 1 when null),
        // then the bonus is added and the result rounded up. For example, min 10, max 15,
        // multiplier 2 and bonus 3 give 25 / 2 + 3 = 15.5, which ceil turns into 16.
        val totalPrize = item.minReward.amount + item.maxReward.amount
        ceil(
            (totalPrize / (multiplier ?: 1f)) + item.bonus().amount
        ).toInt()
    }

    // IntrinsicSize.Min sizes the row to its tallest child, so the fillMaxHeight divider in the
    // middle spans exactly that height rather than the whole screen.
    Row(
        modifier = modifier
            .height(IntrinsicSize.Min)
            .fillMaxWidth()
            .background(Color(style.primaryColor).copy(alpha = 0.1f)),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            modifier = Modifier.padding(vertical = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            rewardIcon(style, Modifier.size(20.dp))
            Column(verticalArrangement = Arrangement.Top) {
                // Shows the amount and label of the first reward, not a sum over all rewards.
                Text(
                    style = textStyle(
                        style.typeface,
                        FontWeight.Bold
                    ),
                    text = stringResource(
                        AppStringKeys.apt_reward_info,
                        reward?.amount ?: 0, reward?.label ?: ""
                    ),
                    color = Color(style.primaryColor),
                    fontSize = textSize(14),
                    textAlign = TextAlign.Start,
                    maxLines = 1,
                )
                // Only Task gets the task caption; Time and any other type get the time caption.
                Text(
                    style = labelStyle(style.typeface),
                    text = if (item.type == CampaignType.Task) {
                        stringResource(AppStringKeys.apt_initial_reward_task)
                    } else {
                        stringResource(AppStringKeys.apt_initial_reward_time)
                    },
                    color = Color(style.primaryColor),
                    fontSize = textSize(12),
                    textAlign = TextAlign.Start,
                    maxLines = 1,
                )
            }
        }
        // The badge is drawn after the Divider in the same Box, so it sits on top of the line and
        // centred on it.
        Box(
            Modifier.fillMaxHeight().wrapContentWidth()
        ) {
            Divider(
                Modifier
                    .fillMaxHeight()
                    .width(2.dp)
                    .background(Color(style.primaryColor).copy(alpha = 0.2f))
                    .align(Alignment.Center),
            )
            // The multiplier is non-null inside this branch, so it can be passed to the Float
            // parameter.
            if (multiplier != null) GoldMultiplierIcon(
                style, Modifier.align(Alignment.Center), multiplier
            )
        }
        Row(
            modifier = Modifier.padding(vertical = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            rewardIcon(style, Modifier.size(20.dp))
            Column(verticalArrangement = Arrangement.Top) {
                // The struck-through pre-multiplier amount appears only when a multiplier exists,
                // which makes this column one line taller than the left one.
                if (multiplier != null) {
                    Text(
                        style = textStyle(
                            style.typeface, FontWeight.Bold
                        ).copy(
                            textDecoration = TextDecoration.LineThrough
                        ),
                        text = stringResource(
                            AppStringKeys.apt_reward_info,
                            baseRewardAmount, reward?.label ?: ""
                        ),
                        color = Color(style.primaryColor),
                        fontSize = textSize(12),
                        textAlign = TextAlign.Start,
                        maxLines = 1,
                    )
                }
                // The total comes from item.total() rather than from baseRewardAmount, so the two
                // figures can differ. It is drawn in the highlight colour only when a multiplier
                // is shown.
                Text(
                    style = textStyle(style.typeface, FontWeight.Bold),
                    text = stringResource(
                        AppStringKeys.apt_reward_info,
                        item.total().amount, reward?.label ?: ""
                    ),
                    color = if (multiplier != null) Color(
                        style.highlightColor
                    )
                    else Color(style.primaryColor),
                    fontSize = textSize(14),
                    textAlign = TextAlign.Start,
                    maxLines = 1,
                )
                // This caption is the same for every campaign type, unlike the caption on the
                // left.
                Text(
                    style = labelStyle(style.typeface),
                    text = stringResource(AppStringKeys.apt_reward_in_total),
                    color = Color(style.primaryColor),
                    fontSize = textSize(12),
                    textAlign = TextAlign.Start,
                    maxLines = 1,
                )
            }
        }
    }
}

/**
 * A 32dp badge that shows the multiplier as text over the gold background image.
 */
@Composable
internal fun GoldMultiplierIcon(
    style: AppsPrizeStyleConfig,
    modifier: Modifier,
    multiplier: Float,
) {
    // The shadow uses the gold colour for both its ambient and spot parts, so it reads as a glow
    // rather than a grey shadow.
    Box(
        modifier = modifier
            .size(32.dp)
            .shadow(
                elevation = 8.dp,
                shape = RoundedCornerShape(14.dp),
                ambientColor = colorResource(
                    R.color.apt_gold_bg
                ),
                spotColor = colorResource(
                    R.color.apt_gold_bg
                )
            )
    ) {
        // The image is decorative, so it has no content description; the Text drawn after it sits
        // on top.
        Image(
            painter = painterResource(
                R.drawable.apt_gold_bg
            ),
            contentDescription = null,
        )
        Text(
            text = if (multiplier % 1f == 0f) {
                String.format("X%.0f", multiplier)
            } else {
                String.format("X%.1f", multiplier)
            },
            modifier = Modifier.align(Alignment.Center),
            color = Color(style.primaryColor),
            fontSize = textSize(13),
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = textStyle(style.typeface, FontWeight.Bold)
        )
    }
}
