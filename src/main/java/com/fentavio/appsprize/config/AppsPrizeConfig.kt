package com.fentavio.appsprize.config

import com.fentavio.appsprize.config.style.AppsPrizeStyleConfig

/**
 * What the host app sets before it starts the SDK screen. A null language means the device
 * language. backendUrl is the address of the SDK's backend, with no trailing slash.
 */
data class AppsPrizeConfig(
    val token: String,
    val userId: String?,
    val backendUrl: String,
    val gender: String? = null,
    val age: Int? = null,
    val uaChannel: String? = null,
    val uaNetwork: String? = null,
    val adPlacement: String? = null,
    val country: String? = null,
    val language: String? = null,
    val style: AppsPrizeStyleConfig = AppsPrizeStyleConfig(),
)
