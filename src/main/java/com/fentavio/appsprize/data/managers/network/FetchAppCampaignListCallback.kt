/*
 * Turns a raw response Result into an AppCampaignListResponse for onSuccess, or a message string
 * for onFailure.
 */
package com.fentavio.appsprize.data.managers.network

import com.fentavio.appsprize.data.entity.AppCampaignListResponse

internal class FetchAppCampaignListCallback(
    private val client: NetworkClient,
    private val onSuccess: (AppCampaignListResponse) -> Unit,
    private val onFailure: (String) -> Unit,
)  : (Result<String>) -> Unit {
    override fun invoke(result: Result<String>) {
        // mapCatching turns a decode exception into a failure, so both network errors and bad JSON
        // reach onFailure.
        result.mapCatching {
            client.json.decodeFromString(AppCampaignListResponse.serializer(), it)
        }.onSuccess { response ->
            onSuccess(response)
        }.onFailure { error ->
            onFailure("FetchAppCampaigns: failed:$error")
        }
    }
}
