/*
 * Decodes a successful response string as a NotificationsResponse for onSuccess. A transport or
 * decoding failure is reported to onFailure.
 */
package com.fentavio.appsprize.data.managers.network

import com.fentavio.appsprize.data.entity.NotificationsResponse

internal class FetchNotificationsCallback(
    private val client: NetworkClient,
    private val onSuccess: (NotificationsResponse) -> Unit,
    private val onFailure: (String) -> Unit,
)  : (Result<String>) -> Unit {
    override fun invoke(result: Result<String>) {
        // mapCatching catches decode exceptions, so malformed JSON never throws out of invoke.
        result.mapCatching {
            client.json.decodeFromString(NotificationsResponse.serializer(), it)
        }.onSuccess { response ->
            onSuccess(response)
        }.onFailure { error ->
            onFailure("FetchNotifications: failed: $error")
        }
    }
}
