package com.fentavio.appsprize.data.managers.network

import com.fentavio.appsprize.data.entity.UserProfile

/**
 * Decodes the response into UserProfile with the client's Json. Network errors and decode failures
 * both end in onFailure.
 */
internal class FetchUserProfileCallback(
    storage: NetworkClient,
    onSuccess: (UserProfile) -> Unit,
    onFailure: (String) -> Unit,
) : (Result<String>) -> Unit {
    private val storage: NetworkClient = storage
    private val onSuccess: (UserProfile) -> Unit = onSuccess
    private val onFailure: (String) -> Unit = onFailure

    /**
     * Exceptions thrown inside onSuccess are not caught here.
     */
    override fun invoke(result: Result<String>) {
        result.mapCatching {
            storage.json.decodeFromString<UserProfile>(UserProfile.serializer(), it)
        }.onSuccess { response ->
            onSuccess(response)
        }.onFailure { error ->
            onFailure("FetchUser: failed:$error")
        }
    }
}
