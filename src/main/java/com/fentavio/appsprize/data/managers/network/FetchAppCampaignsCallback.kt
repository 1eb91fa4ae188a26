/*
 * Decodes a successful response string into an AppCampaignsResponse and passes it to onSuccess.
 * Otherwise it reports a message through onFailure.
 */
package com.fentavio.appsprize.data.managers.network

import com.fentavio.appsprize.data.entity.AppCampaignsResponse

internal class FetchAppCampaignsCallback(
    private val client: NetworkClient,
    private val onSuccess: (AppCampaignsResponse) -> Unit,
    private val onFailure: (String) -> Unit,
) : (Result<String>) -> Unit {
    override fun invoke(result: Result<String>) {
        // A JSON decode error becomes a failure here, so it is reported just like a network error.
        result.mapCatching {
            client.json.decodeFromString(AppCampaignsResponse.serializer(), it)
        }.onSuccess { response ->
            onSuccess(response)
        }.onFailure { error ->
            onFailure("FetchAppCampaigns: failed:$error")
        }
    }
}
