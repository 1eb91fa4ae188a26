/*
 * Draws a rounded, clickable button with one line of centred text. ButtonColors and
 * ButtonTextStyle carry its look. Both default colours are transparent, so a caller picks a filled
 * or an outlined look by setting one of them.
 */
package com.fentavio.appsprize.ui.components

import android.graphics.Typeface
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fentavio.appsprize.ui.util.fontSize
import com.fentavio.appsprize.ui.util.textStyle

data class ButtonColors(val backgroundColor: Color = Color.Transparent, val strokeColor: Color = Color.Transparent)

data class ButtonTextStyle(val fontSize: Int, val titleTextColor: Color, val typeface: Typeface?)

@Composable
internal fun ActionButton(colors: ButtonColors, text: ButtonTextStyle, modifier: Modifier, title: String, action: () -> Unit) {
    val shape = RoundedCornerShape(12.dp)
    /**
     * The order matters: clip comes first so the fill and ripple stay inside the rounded shape,
     * the border reuses that shape, and padding comes after clickable so the padded area also
     * takes taps.
     */
    Box(
        modifier = modifier
            .clip(shape)
            .background(colors.backgroundColor)
            .border(1.dp, colors.strokeColor, shape)
            .clickable(onClick = action)
            .padding(10.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Longer titles are cut to one line; the Int size becomes sp and the weight is always
        // bold.
        Text(
            text = title,
            color = text.titleTextColor,
            fontSize = text.fontSize.fontSize(),
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = text.typeface.textStyle(FontWeight.Bold),
        )
    }
}
