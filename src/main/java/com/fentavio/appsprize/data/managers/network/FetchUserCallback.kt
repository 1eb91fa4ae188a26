/*
 * Decodes a successful response body as a Localization and hands it to onSuccess. Any failure is
 * passed to onFailure as a text message.
 */
package com.fentavio.appsprize.data.managers.network

import com.fentavio.appsprize.data.entity.Localization

internal class FetchUserCallback(
    private val client: NetworkClient,
    private val onSuccess: (Localization) -> Unit,
    private val onFailure: (String) -> Unit,
) : (Result<String>) -> Unit {
    override fun invoke(result: Result<String>) {
        // Decode exceptions are turned into a failure instead of escaping from invoke.
        result.mapCatching {
            client.json.decodeFromString(Localization.serializer(), it)
        }.onSuccess { response ->
            onSuccess(response)
        }.onFailure { error ->
            onFailure("FetchUser: failed:$error")
        }
    }
}
