/*
 * Hosts the SDK's screens in one Compose navigation graph. onCreate picks the start screen from
 * the stored consent and registration status. Each route gets the shared style state, view models
 * and a navigator. The resume and pause callbacks tell AppViewModel whether the screen is active
 * and whether usage access is granted.
 */
package com.fentavio.appsprize.ui

import android.app.AppOpsManager
import android.os.Bundle
import android.os.Process
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.fentavio.appsprize.ui.viewmodels.AppViewModel
import com.fentavio.appsprize.ui.viewmodels.HomeViewModel
import com.fentavio.appsprize.ui.viewmodels.LocalRegistrationViewModel
import com.fentavio.appsprize.ui.viewmodels.RegistrationViewModel

/** The SDK screen. The host app sets AppsPrizeSdk's config, then starts this activity. */
class AptActivity : ComponentActivity() {
    /**
     * The view models come through the overridden factory below and live as long as this
     * activity's view model store.
     */
    internal val appViewModel: AppViewModel by viewModels()
    internal val homeViewModel: HomeViewModel by viewModels()
    private val registrationViewModel: RegistrationViewModel by viewModels()
    /**
     * Built with the activity at construction, before onCreate; the screens reach it by casting
     * their context to AptActivity.
     */
    internal val actionHandler = AptActionHandler(this)

    // Bound to this activity's application; the shared factory keeps the first application it saw.
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelProvider.AndroidViewModelFactory(application)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val storage = appViewModel.storage
        // Consent comes first, then an undecided registration; a user with consent and any stored
        // status starts at Main, which skips onboarding.
        val start = when {
            !storage.consent -> Destination.Consent
            storage.registrationStatus == null -> Destination.Registration
            else -> Destination.Main
        }
        setContent {
            val navController = rememberNavController()
            // remember makes recompositions reuse one navigator bound to this NavController.
            val navigator = remember { AptNavigator(navController, appViewModel) }
            val styleState = appViewModel.style.collectAsState()
            val entry by navController.currentBackStackEntryAsState()
            // The navigator raises isNavigating before each navigate; this lowers it once the new
            // back stack entry is current.
            LaunchedEffect(entry) { appViewModel.isNavigating.value = false }
            // The screens below read the registration view model through
            // LocalRegistrationViewModel rather than a parameter.
            CompositionLocalProvider(LocalRegistrationViewModel provides registrationViewModel) {
                NavHost(navController, start.path) {
                    composable(Destination.Consent.path) { ConsentRouteContent(it, styleState, appViewModel, navigator) }
                    composable(Destination.Registration.path) { RegistrationRouteContent(it, styleState, navigator, appViewModel) }
                    composable(Destination.OnBoarding.path) { OnboardingRouteContent(it, styleState, navigator) }
                    composable(Destination.Main.path) { HomeRouteContent(it, homeViewModel, navigator, appViewModel, styleState) }
                    // Detail declares campaign_id as an Int argument, which the navigator fills in
                    // from the id's text.
                    composable(Destination.Detail.path, listOf(navArgument("campaign_id", IntNavArgument))) {
                        DetailRouteContent(it, homeViewModel, styleState, navigator)
                    }
                }
            }
        }
    }

    /**
     * Both flags are refreshed on every resume, so usage access granted in system settings while
     * away takes effect on return.
     */
    override fun onResume() {
        super.onResume()
        appViewModel.isActive.value = true
        // Time campaigns are measured through usage access.
        appViewModel.isTimeCampaignEnabled.value = getSystemService(AppOpsManager::class.java)!!
            .checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), packageName) == AppOpsManager.MODE_ALLOWED
    }

    override fun onPause() {
        // Lowered before super.onPause, so observers see the screen as inactive as soon as pausing
        // starts.
        appViewModel.isActive.value = false
        super.onPause()
    }
}
