package com.fentavio.appsprize.data.managers.network

import com.fentavio.appsprize.data.entity.AppRewardsResponse

/**
 * Decodes the response into AppRewardsResponse with the client's Json. Network errors and decode
 * failures both end in onFailure.
 */
internal class TrackAppRewardsCallback(
    storage: NetworkClient,
    onSuccess: (AppRewardsResponse) -> Unit,
    onFailure: (String) -> Unit,
)  : (Result<String>) -> Unit {
    private val storage: NetworkClient = storage
    private val onSuccess: (AppRewardsResponse) -> Unit = onSuccess
    private val onFailure: (String) -> Unit = onFailure

    /**
     * Exceptions thrown inside onSuccess are not caught here.
     */
    override fun invoke(result: Result<String>) {
        result.mapCatching {
            storage.json.decodeFromString<AppRewardsResponse>(AppRewardsResponse.serializer(), it)
        }.onSuccess { response ->
            onSuccess(response)
        }.onFailure { error ->
            onFailure("TrackAppRewards: failed:$error")
        }
    }
}
