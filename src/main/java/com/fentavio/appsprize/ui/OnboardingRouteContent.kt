/*
 * Shows the onboarding screen; its continue action navigates to the main destination with no
 * arguments, leaving back-stack handling to the navigator.
 */
package com.fentavio.appsprize.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import com.fentavio.appsprize.config.style.AppsPrizeStyleConfig
import com.fentavio.appsprize.ui.screens.OnboardingScreen

@Composable
internal fun OnboardingRouteContent(entry: NavBackStackEntry, styleState: State<AppsPrizeStyleConfig>, navigator: AptNavigator) {
    OnboardingScreen(style = styleState.value, nextAction = {
        navigator.navigate(Destination.Main, null)
    })
}
