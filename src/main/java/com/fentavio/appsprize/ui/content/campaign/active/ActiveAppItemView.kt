/*
 * Shows one active campaign as a card. Tapping the card outside the two buttons reports the item
 * through onContainerClick, while the Detail and Play buttons report it through their own
 * callbacks. From top to bottom the card holds a header with the icon, title and optional
 * subtitle, then a task progress bar, then an optional time-limited section with a countdown and a
 * time progress bar, and last a row of two equal-width buttons. Colours come from the style's
 * primary, secondary and highlight values, and text uses its typeface. The only state kept is the
 * remembered interaction source, and everything shown is read from the CampaignItem on each
 * recomposition.
 */
package com.fentavio.appsprize.ui.content.campaign.active

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.fentavio.appsprize.config.style.AppsPrizeStyleConfig
import com.fentavio.appsprize.data.entity.AppStringKeys
import com.fentavio.appsprize.data.entity.ui.CampaignItem
import com.fentavio.appsprize.ui.components.ActionButton
import com.fentavio.appsprize.ui.components.ButtonColors
import com.fentavio.appsprize.ui.components.ButtonTextStyle
import com.fentavio.appsprize.ui.components.ProgressBar
import com.fentavio.appsprize.ui.util.fontSize
import com.fentavio.appsprize.ui.util.getString
import com.fentavio.appsprize.ui.util.regularTextStyle
import com.fentavio.appsprize.ui.util.split
import com.fentavio.appsprize.ui.util.textStyle

/**
 * Renders a single active campaign app card.
 *
 * @param style The [AppsPrizeStyleConfig] applied for this card.
 * @param item The [CampaignItem] domain model containing campaign data to display.
 * @param onDetailClick Callback for the "Detail" button click.
 * @param onContainerClick Callback invoked when the user taps the card (non-button area).
 * @param onPlayButtonClick Callback for the "Play" button click.
 */
@Composable
fun ActiveAppItemView(
    style: AppsPrizeStyleConfig,
    item: CampaignItem,
    onDetailClick: (CampaignItem) -> Unit,
    onContainerClick: (CampaignItem) -> Unit,
    onPlayButtonClick: (CampaignItem) -> Unit,
) {
    // Remembered so the same interaction source survives recomposition. It is passed to clickable
    // with a null indication, so tapping the card shows no ripple or press highlight.
    val interactionSource = remember { MutableInteractionSource() }

    // Clip comes before background, so the primary colour at 10% alpha is painted only inside the
    // 16dp rounded corners. Clickable is applied last, so the whole clipped card is the tap area.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(Color(style.primaryColor).copy(alpha = 0.1f))
            .clickable(
                interactionSource = interactionSource,
                indication = null
            ) {
                onContainerClick(item)
            }
    ) {
        // The 12dp padding sits on this child box, inside the clickable card, so taps on the
        // padding still reach onContainerClick.
        Box(
            modifier = Modifier
                .padding(12.dp)
                .fillMaxWidth(),
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top
            ) {
                // This row adds its own 12dp padding on top of the outer 12dp, so the icon and
                // title sit 24dp from the card edge. The progress section below uses 16dp
                // horizontal padding, and the button row adds none.
                Row(
                    modifier = Modifier
                        .padding(12.dp)
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // Coil loads imageUrl into a fixed 42dp square with 16dp rounded corners. The
                    // null contentDescription makes accessibility services treat the icon as
                    // decorative.
                    AsyncImage(
                        model = item.imageUrl,
                        contentDescription = null,
                        modifier = Modifier
                            .size(42.dp)
                            .clip(RoundedCornerShape(16.dp))
                    )

                    // The 16dp start padding separates the text from the icon, and the title and
                    // subtitle are spaced 6dp apart.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 16.dp),
                        verticalArrangement = Arrangement.spacedBy(6.dp)
                    ) {
                        // The title can wrap to at most two lines at size 20 in bold, in the
                        // primary colour.
                        Text(
                            text = item.title,
                            color = Color(style.primaryColor),
                            fontSize = 20.fontSize(),
                            textAlign = TextAlign.Start,
                            maxLines = 2,
                            style = style.typeface.textStyle(FontWeight.Bold)
                        )
                        // The subtitle is drawn only when it is non-null and non-empty. Nothing
                        // takes its place otherwise, so the column shrinks to the title alone.
                        item.subtitle?.let { sub ->
                            if (sub.isNotEmpty())
                                Text(
                                    text = sub,
                                    color = Color(style.primaryColor),
                                    fontSize = 13.fontSize(),
                                    textAlign = TextAlign.Start,
                                    maxLines = 1,
                                    style = style.typeface.regularTextStyle()
                                )
                        }
                    }
                }

                Column(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.Top
                ) {
                    // The main bar uses the highlight colour and takes the current and total
                    // values from item.progress().
                    ProgressBar(
                        style,
                        Modifier,
                        Color(style.highlightColor),
                        item.progress().current,
                        item.progress().total
                    )

                    // Special section: countdown and time progress, shown only when the item has special entries
                    if (item.specialItems.isNotEmpty()) {
                        Column() {
                            Row(
                                modifier = Modifier.padding(top = 2.dp),
                                verticalAlignment = Alignment.Top,
                                horizontalArrangement = Arrangement.spacedBy(2.dp)
                            ) {
                                // This label is in the highlight colour and sits 2dp before either
                                // the countdown or the inactive text on the same row.
                                Text(
                                    text = getString(key = AppStringKeys.apt_active_progress_title_special_active),
                                    color = Color(style.highlightColor),
                                    fontSize = 14.fontSize(),
                                    textAlign = TextAlign.Start,
                                    maxLines = 1,
                                    style = style.typeface.regularTextStyle()
                                )

                                // When remainingMillis is set, it is converted to Long and split
                                // into days, hours and minutes for the countdown. When it is null,
                                // the run branch shows the inactive special label instead.
                                item.remainingMillis?.let { millis ->
                                    val (days, hours, minutes) =
                                        split(millis.toLong())
                                    // Only the largest non-zero unit is shown. If split yields 2
                                    // days, 3 hours and 10 minutes, the day string gets 2. With 0
                                    // days and 5 hours, the hour string gets 5. With 0 days and 0
                                    // hours, the minute string is used even when minutes is also
                                    // 0.
                                    val countdownText = when {
                                        days > 0L ->
                                            getString(
                                                key = AppStringKeys.apt_countdown_short_day,
                                                days.toInt()
                                            )

                                        // This branch is reached only when days is 0 or less, so
                                        // hours is shown alone and the remaining minutes are
                                        // dropped.
                                        hours > 0L ->
                                            getString(
                                                key = AppStringKeys.apt_countdown_short_hour,
                                                hours.toInt()
                                            )

                                        else ->
                                            getString(
                                                key = AppStringKeys.apt_countdown_short_minute,
                                                minutes.toInt()
                                            )
                                    }
                                    Text(
                                        text = countdownText,
                                        color = Color(style.primaryColor),
                                        fontSize = 14.fontSize(),
                                        textAlign = TextAlign.Start,
                                        maxLines = 1,
                                        style = style.typeface.regularTextStyle()
                                    )
                                } ?: run {
                                    // This text shares the countdown's primary colour and size, so
                                    // the row keeps the same layout whether or not a countdown
                                    // exists.
                                    Text(
                                        text = getString(AppStringKeys.apt_active_progress_title_special_inactive),
                                        color = Color(style.primaryColor),
                                        fontSize = 14.fontSize(),
                                        textAlign = TextAlign.Start,
                                        maxLines = 1,
                                        style = style.typeface.regularTextStyle()
                                    )
                                }
                            }
                            // The second bar sits under the label row and tracks elapsed time
                            // through item.timeProgress(), in the same highlight colour as the
                            // main bar.
                            ProgressBar(
                                style,
                                Modifier,
                                Color(style.highlightColor),
                                item.timeProgress().current,
                                item.timeProgress().total
                            )
                        }
                    }
                }

                // Each button takes weight 1f, so the two split the row width equally with 10dp
                // between them.
                Row(
                    modifier = Modifier,
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    // The Detail button is filled with the highlight colour and uses
                    // primary-coloured 14 size text. Its title is looked up by key through
                    // getString.
                    ActionButton(
                        ButtonColors(
                            backgroundColor = Color(style.highlightColor)
                        ),
                        ButtonTextStyle(
                            fontSize = 14,
                            titleTextColor = Color(style.primaryColor),
                            typeface = style.typeface
                        ),
                        Modifier
                            .wrapContentHeight()
                            .weight(1f),
                        getString(key = AppStringKeys.apt_button_detail),
                        action = { onDetailClick(item) }
                    )

                    // The Play button sets only a stroke colour and no background, unlike Detail,
                    // and its text uses the secondary colour. Its action passes the same item to
                    // onPlayButtonClick.
                    ActionButton(
                        ButtonColors(
                            strokeColor = Color(style.highlightColor)
                        ),
                        ButtonTextStyle(
                            fontSize = 14,
                            titleTextColor = Color(style.secondaryColor),
                            typeface = style.typeface
                        ),
                        Modifier
                            .wrapContentHeight()
                            .weight(1f),
                        getString(key = AppStringKeys.apt_button_play),
                        action = { onPlayButtonClick(item) }
                    )
                }
            }
        }
    }
}
