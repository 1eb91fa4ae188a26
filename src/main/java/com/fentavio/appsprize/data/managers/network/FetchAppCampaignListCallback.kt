package com.fentavio.appsprize.data.managers.network

import com.fentavio.appsprize.data.entity.AppCampaignListResponse

/**
 * Decodes the response into AppCampaignListResponse with the client's Json. Network errors and
 * decode failures both reach onFailure as text.
 */
internal class FetchAppCampaignListCallback(
    storage: NetworkClient,
    onSuccess: (AppCampaignListResponse) -> Unit,
    onFailure: (String) -> Unit,
)  : (Result<String>) -> Unit {
    private val storage: NetworkClient = storage
    private val onSuccess: (AppCampaignListResponse) -> Unit = onSuccess
    private val onFailure: (String) -> Unit = onFailure

    /**
     * Exceptions thrown inside onSuccess are not caught here.
     */
    override fun invoke(result: Result<String>) {
        result.mapCatching {
            storage.json.decodeFromString<AppCampaignListResponse>(AppCampaignListResponse.serializer(), it)
        }.onSuccess { response ->
            onSuccess(response)
        }.onFailure { error ->
            onFailure("FetchAppCampaigns: failed:$error")
        }
    }
}
