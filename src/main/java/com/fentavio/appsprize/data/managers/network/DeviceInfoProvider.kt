/*
 * Builds the device and meta parts of the properties from platform build values, the device locale
 * and the configured user id.
 */
package com.fentavio.appsprize.data.managers.network

import android.content.Context
import android.os.Build
import com.fentavio.appsprize.config.AppsPrizeConfig
import com.fentavio.appsprize.data.entity.DeviceData
import com.fentavio.appsprize.data.entity.MetaData
import java.util.Locale

internal object DeviceInfoProvider {
    const val SDK_VERSION = "1.0.0"

    fun currentLocale(context: Context): Locale = context.resources.configuration.locales[0]

    /**
     * The language comes from the device's first locale, not from the config's language.
     */
    fun deviceData(context: Context, config: AppsPrizeConfig) =
        DeviceData("android", Build.VERSION.RELEASE, Build.MODEL, currentLocale(context).language)

    fun metaData(context: Context, config: AppsPrizeConfig) = MetaData(SDK_VERSION, config.userId)
}
