/*
 * The consent, registration and onboarding screens share one layout, a text above its buttons.
 * Each public screen only picks its text key and pairs button keys with actions. The order of the
 * pairs decides which button is drawn filled.
 */
package com.fentavio.appsprize.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.fentavio.appsprize.config.style.AppsPrizeStyleConfig
import com.fentavio.appsprize.data.entity.AppStringKeys
import com.fentavio.appsprize.ui.components.ActionButton
import com.fentavio.appsprize.ui.components.ButtonColors
import com.fentavio.appsprize.ui.components.ButtonTextStyle
import com.fentavio.appsprize.ui.util.labelStyle
import com.fentavio.appsprize.ui.util.stringResource
import com.fentavio.appsprize.ui.util.textSize

@Composable
internal fun ConsentScreen(style: AppsPrizeStyleConfig, nextAction: () -> Unit) =
    FlowScreen(style, AppStringKeys.apt_consent_text, AppStringKeys.apt_button_accept to nextAction)

/**
 * Register comes first, so it is the filled button and decline the outlined one; swapping the
 * pairs swaps their looks.
 */
@Composable
internal fun RegistrationScreen(style: AppsPrizeStyleConfig, cancelRegister: () -> Unit, nextAction: () -> Unit) =
    FlowScreen(
        style, AppStringKeys.apt_registration_text,
        AppStringKeys.apt_button_register to nextAction, AppStringKeys.apt_button_decline to cancelRegister,
    )

@Composable
internal fun OnboardingScreen(style: AppsPrizeStyleConfig, nextAction: () -> Unit) =
    FlowScreen(style, AppStringKeys.apt_onboarding_text, AppStringKeys.apt_button_continue to nextAction)

/** A text and its buttons: the first filled, any other outlined. */
@Composable
private fun FlowScreen(style: AppsPrizeStyleConfig, text: AppStringKeys, vararg buttons: Pair<AppStringKeys, () -> Unit>) {
    // The text and buttons are centred vertically as a group, 16 dp apart, inside 24 dp of
    // padding.
    Column(
        Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
    ) {
        // The body text is 18 sp at normal weight; the buttons use 16 sp.
        Text(stringResource(text), color = Color(style.primaryColor), fontSize = textSize(18), style = labelStyle(style.typeface))
        // Index 0 gets a highlight fill with primary text, and every later button keeps a
        // transparent fill with a highlight stroke and secondary text; with register then decline,
        // index 0 is register.
        buttons.forEachIndexed { index, (title, action) ->
            ActionButton(
                if (index == 0) ButtonColors(backgroundColor = Color(style.highlightColor))
                else ButtonColors(strokeColor = Color(style.highlightColor)),
                ButtonTextStyle(16, Color(if (index == 0) style.primaryColor else style.secondaryColor), style.typeface),
                Modifier.fillMaxWidth(),
                stringResource(title),
                action,
            )
        }
    }
}
