package com.fentavio.appsprize.ui

import androidx.navigation.NavController
import com.fentavio.appsprize.ui.viewmodels.AppViewModel

/** Moves between the destinations; the flow screens leave the back stack once the flow moves on. */
class AptNavigator internal constructor(
    private val navController: NavController,
    private val appViewModel: AppViewModel,
) {
    fun navigate(destination: Destination, arguments: Map<String, String>?) {
        val route = arguments.orEmpty().entries.fold(destination.path) { path, (name, value) -> path.replace("{$name}", value) }
        val current = navController.currentDestination?.route
        appViewModel.isNavigating.value = true
        navController.navigate(route) {
            if (current in flowPaths) popUpTo(current!!) { inclusive = true }
        }
    }

    fun navigateBack() {
        navController.popBackStack()
    }

    /** After consent comes registration while it is undecided, else onboarding. */
    fun complete() {
        val undecided = appViewModel.storage.registrationStatus == null
        navigate(
            if (navController.currentDestination?.route == Destination.Consent.path && undecided) Destination.Registration
            else Destination.OnBoarding,
            null,
        )
    }

    private companion object {
        val flowPaths = listOf(Destination.Consent, Destination.Registration, Destination.OnBoarding).map { it.path }
    }
}
