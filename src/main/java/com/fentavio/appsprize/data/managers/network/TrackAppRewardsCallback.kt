/*
 * Decodes a successful response into an AppRewardsResponse and passes it to onSuccess. A network
 * or decoding error goes to onFailure as a prefixed message.
 */
package com.fentavio.appsprize.data.managers.network

import com.fentavio.appsprize.data.entity.AppRewardsResponse

internal class TrackAppRewardsCallback(
    private val client: NetworkClient,
    private val onSuccess: (AppRewardsResponse) -> Unit,
    private val onFailure: (String) -> Unit,
)  : (Result<String>) -> Unit {
    override fun invoke(result: Result<String>) {
        // Because mapCatching wraps decoding, malformed JSON is reported as a failure and is never
        // thrown.
        result.mapCatching {
            client.json.decodeFromString(AppRewardsResponse.serializer(), it)
        }.onSuccess { response ->
            onSuccess(response)
        }.onFailure { error ->
            onFailure("TrackAppRewards: failed:$error")
        }
    }
}
