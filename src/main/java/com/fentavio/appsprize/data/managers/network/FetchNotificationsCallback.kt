package com.fentavio.appsprize.data.managers.network

import com.fentavio.appsprize.data.entity.NotificationsResponse

/**
 * Decodes the response into NotificationsResponse with the client's Json. Network errors and
 * decode failures both reach onFailure as text.
 */
internal class FetchNotificationsCallback(
    storage: NetworkClient,
    onSuccess: (NotificationsResponse) -> Unit,
    onFailure: (String) -> Unit,
)  : (Result<String>) -> Unit {
    private val storage: NetworkClient = storage
    private val onSuccess: (NotificationsResponse) -> Unit = onSuccess
    private val onFailure: (String) -> Unit = onFailure

    /**
     * Exceptions thrown inside onSuccess are not caught here.
     */
    override fun invoke(result: Result<String>) {
        result.mapCatching {
            storage.json.decodeFromString<NotificationsResponse>(NotificationsResponse.serializer(), it)
        }.onSuccess { response ->
            onSuccess(response)
        }.onFailure { error ->
            onFailure("FetchNotifications: failed: $error")
        }
    }
}
