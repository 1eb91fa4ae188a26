/*
 * Configures a navigation argument builder so that the argument is typed as an Int.
 */
package com.fentavio.appsprize.ui

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object IntNavArgument : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) {
        with(builder) {
            type = NavType.IntType
        }
    }

}
