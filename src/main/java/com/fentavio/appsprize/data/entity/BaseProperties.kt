/*
 * Serializable parts describing the device, the SDK's meta data, the host app and the user,
 * gathered into one BaseProperties with a timestamp.
 */
package com.fentavio.appsprize.data.entity

import kotlinx.serialization.Serializable

@Serializable
data class AppInfo(val packageName: String, val versionName: String?)

@Serializable
data class DeviceData(val os: String, val osVersion: String, val model: String, val language: String)

@Serializable
data class MetaData(val sdkVersion: String, val userId: String?)

@Serializable
data class UserProperties(
    val gender: String?,
    val age: Int?,
    val uaChannel: String?,
    val uaNetwork: String?,
    val adPlacement: String?,
    val country: String?,
    val language: String?,
)

/**
 * signatureSeed is the timestamp as decimal text, so 42L gives "42"; as a getter without a backing
 * field it is not serialized.
 */
@Serializable
data class BaseProperties(
    val device: DeviceData,
    val meta: MetaData,
    val app: AppInfo,
    val user: UserProperties,
    val timestamp: Long,
) {
    /** Mixed into the signature with the token; the backend reads it back from the body. */
    val signatureSeed: String get() = timestamp.toString()
}
