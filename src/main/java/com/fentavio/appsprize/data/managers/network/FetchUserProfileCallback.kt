/*
 * Decodes a successful response body into a UserProfile for onSuccess. A network or decode error
 * reaches onFailure as a message.
 */
package com.fentavio.appsprize.data.managers.network

import com.fentavio.appsprize.data.entity.UserProfile

internal class FetchUserProfileCallback(
    private val client: NetworkClient,
    private val onSuccess: (UserProfile) -> Unit,
    private val onFailure: (String) -> Unit,
) : (Result<String>) -> Unit {
    override fun invoke(result: Result<String>) {
        // Because mapCatching wraps decoding, a bad payload ends up in onFailure like a transport
        // error.
        result.mapCatching {
            client.json.decodeFromString(UserProfile.serializer(), it)
        }.onSuccess { response ->
            onSuccess(response)
        }.onFailure { error ->
            onFailure("FetchUser: failed:$error")
        }
    }
}
