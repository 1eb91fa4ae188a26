package com.fentavio.appsprize.ui

/**
 * An enum that represents the destinations in the navigation flow.
 *
 * @property route The route of the destination.
 * @property arguments The arguments of the destination.
 */
enum class Destination(val route: String, val arguments: List<String>?) {
    /**
     * Represents the empty route.
     */
    Empty("empty", null),

    /**
     * Represents the main route.
     */
    Main("main", null),

    /**
     * Represents the consent route.
     */
    Consent("consent", null),

    /**
     * Represents the usage access route.
     */
    UsageAccess("usage_access", null),

    /**
     * Represents the onboarding route.
     */
    OnBoarding("onboarding", null),

    /**
     * Represents the registration route.
     */
    Registration("registration", null),

    /**
     * Represents the detail route.
     */
    Detail("detail", listOf("{campaign_id}")),

    /**
     * Represents the rank route.
     */
    Rank("rank", null),

    /**
     * Represents the FAQ route.
     */
    FAQ("faq", null);

    /**
     * The path of the destination.
     *
     * This is a lazily-initialized property that contains the path of the destination.
     */
    val path: String by lazy {
        // A null argument list is dropped before joining, so a route without arguments has a path
        // equal to its route; for example, Main gives "main".
        (listOf(route) + arguments.orEmpty())
            .filterNotNull()
            .joinToString("/")
    }
}
