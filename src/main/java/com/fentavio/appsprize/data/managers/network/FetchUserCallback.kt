package com.fentavio.appsprize.data.managers.network

import com.fentavio.appsprize.data.entity.Localization

/**
 * Decodes the response into Localization with the client's Json. Network errors and decode
 * failures both end in onFailure.
 */
internal class FetchUserCallback(
    storage: NetworkClient,
    onSuccess: (Localization) -> Unit,
    onFailure: (String) -> Unit,
) : (Result<String>) -> Unit {
    private val storage: NetworkClient = storage
    private val onSuccess: (Localization) -> Unit = onSuccess
    private val onFailure: (String) -> Unit = onFailure

    /**
     * Exceptions thrown inside onSuccess are not caught here.
     */
    override fun invoke(result: Result<String>) {
        result.mapCatching {
            storage.json.decodeFromString<Localization>(Localization.serializer(), it)
        }.onSuccess { response ->
            onSuccess(response)
        }.onFailure { error ->
            onFailure("FetchUser: failed:$error")
        }
    }
}
