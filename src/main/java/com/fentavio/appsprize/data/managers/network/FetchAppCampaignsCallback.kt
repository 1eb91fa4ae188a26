package com.fentavio.appsprize.data.managers.network

import com.fentavio.appsprize.data.entity.AppCampaignsResponse

/**
 * Decodes the response into AppCampaignsResponse with the client's Json. Network errors and decode
 * errors both reach onFailure as one message.
 */
internal class FetchAppCampaignsCallback(
    storage: NetworkClient,
    onSuccess: (AppCampaignsResponse) -> Unit,
    onFailure: (String) -> Unit,
) : (Result<String>) -> Unit {
    private val storage: NetworkClient = storage
    private val onSuccess: (AppCampaignsResponse) -> Unit = onSuccess
    private val onFailure: (String) -> Unit = onFailure

    /**
     * Exceptions thrown inside onSuccess are not caught here.
     */
    override fun invoke(result: Result<String>) {
        result.mapCatching {
            storage.json.decodeFromString<AppCampaignsResponse>(AppCampaignsResponse.serializer(), it)
        }.onSuccess { response ->
            onSuccess(response)
        }.onFailure { error ->
            onFailure("FetchAppCampaigns: failed:$error")
        }
    }
}
