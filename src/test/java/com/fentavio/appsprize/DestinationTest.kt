/*
 * Checks the navigation paths: Detail puts its argument in braces after the route, and Main, with
 * no argument, is just the route.
 */
package com.fentavio.appsprize

import com.fentavio.appsprize.ui.Destination
import org.junit.Assert.assertEquals
import org.junit.Test

class DestinationTest {
    @Test
    fun pathJoinsTheRouteWithEachArgument() {
        assertEquals("detail/{campaign_id}", Destination.Detail.path)
        assertEquals("main", Destination.Main.path)
    }
}
