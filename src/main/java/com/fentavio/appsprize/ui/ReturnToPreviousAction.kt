package com.fentavio.appsprize.ui

/**
 * A class that implements the () -> Unit interface.
 *
 * This class is responsible for navigating back to the previous destination in the navigation flow.
 *
 * @param navigator The navigator used to navigate back.
 */
class ReturnToPreviousAction(private val navigator: AptNavigator) : () -> Unit {
    /**
     * As a function object, an instance can be passed wherever a plain () -> Unit callback is
     * expected.
     */
    override fun invoke() {
        navigator.navigateBack()
    }
}
