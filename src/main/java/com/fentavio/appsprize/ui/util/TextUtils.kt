/*
 * Turns a typeface and a weight into a Compose TextStyle, Int sizes into sp, and AppStringKeys
 * into text from the localization held by AptActivity's AppViewModel.
 */
package com.fentavio.appsprize.ui.util

import android.graphics.Typeface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.fentavio.appsprize.data.entity.AppStringKeys
import com.fentavio.appsprize.ui.AptActivity
import java.util.concurrent.TimeUnit

/**
 * A null typeface leaves fontFamily null, so the default font is used.
 */
internal fun textStyle(typeface: Typeface?, weight: FontWeight) =
    TextStyle(fontFamily = typeface?.let { FontFamily(it) }, fontWeight = weight)

/**
 * Without this JVM name, the extension would compile to the same textStyle(Typeface, FontWeight)
 * signature as the function above.
 */
@JvmName("typefaceTextStyle")
internal fun Typeface?.textStyle(weight: FontWeight) = textStyle(this, weight)

internal fun labelStyle(typeface: Typeface?) = textStyle(typeface, FontWeight.Normal)

internal fun Typeface?.regularTextStyle() = labelStyle(this)

internal fun textSize(size: Int): TextUnit = size.sp

internal fun Int.fontSize() = textSize(this)

/** The text of [key] in the current localization, formatted with [args]. */
@Composable
internal fun stringResource(key: AppStringKeys, vararg args: Any): String {
    // collectAsState recomposes callers once the localization arrives; the cast requires
    // AptActivity.
    val localization = (LocalContext.current as AptActivity).appViewModel.localization.collectAsState().value
    // Until it arrives, the key's name is shown, such as "apt_loading"; args fill the text's
    // format specifiers, such as a balance number.
    return localization?.let { key.text(it).format(*args) } ?: key.name
}

@Composable
internal fun getString(key: AppStringKeys, vararg args: Any) = stringResource(key, *args)

/** Whole days, then the hours and minutes left over. */
internal fun split(millis: Long) = Triple(
    TimeUnit.MILLISECONDS.toDays(millis),
    TimeUnit.MILLISECONDS.toHours(millis) % 24,
    TimeUnit.MILLISECONDS.toMinutes(millis) % 60,
)
