/*
 * Each call builds a JSON body and posts it to backendUrl plus a fixed path through the inherited
 * sendRequest. The fetch calls send an empty object and pass the result to a callback class built
 * with this client and the caller's success and failure functions, and progress tracking does the
 * same. Click and view tracking hand the raw Result straight to the caller.
 */
package com.fentavio.appsprize.data.managers.network

import android.content.Context
import com.android.volley.Request
import com.fentavio.appsprize.config.AppsPrizeConfig
import com.fentavio.appsprize.data.entity.AppCampaignListResponse
import com.fentavio.appsprize.data.entity.AppCampaignsResponse
import com.fentavio.appsprize.data.entity.AppRewardsResponse
import com.fentavio.appsprize.data.entity.Localization
import com.fentavio.appsprize.data.entity.NotificationsResponse
import com.fentavio.appsprize.data.entity.UserProfile
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** The backend calls; each endpoint is the configured backend address plus its path. */
internal class NetworkClient(
    context: Context,
    dispatcher: CoroutineDispatcher,
    config: AppsPrizeConfig,
) : BaseNetworkRequest(context, dispatcher, config) {
    /**
     * Paths start with a slash because backendUrl has none at its end, so "/campaigns" joins as
     * backendUrl + "/campaigns".
     */
    private fun post(path: String, params: JsonObject, onResult: (Result<String>) -> Unit) =
        sendRequest(config.backendUrl + path, Request.Method.POST, params, null, onResult)

    /**
     * The progress key is left out when progress is null: campaign(7) gives {"campaignId":7} and
     * campaign(7, 40) gives {"campaignId":7,"progress":40}.
     */
    private fun campaign(campaignId: Int, progress: Int? = null) = buildJsonObject {
        put("campaignId", campaignId)
        progress?.let { put("progress", it) }
    }

    fun fetchCampaignList(onSuccess: (AppCampaignListResponse) -> Unit, onFailure: (String) -> Unit) =
        post("/campaigns/list", JsonObject(emptyMap()), FetchAppCampaignListCallback(this, onSuccess, onFailure))

    fun fetchCampaigns(onSuccess: (AppCampaignsResponse) -> Unit, onFailure: (String) -> Unit) =
        post("/campaigns", JsonObject(emptyMap()), FetchAppCampaignsCallback(this, onSuccess, onFailure))

    fun fetchNotifications(onSuccess: (NotificationsResponse) -> Unit, onFailure: (String) -> Unit) =
        post("/notifications", JsonObject(emptyMap()), FetchNotificationsCallback(this, onSuccess, onFailure))

    /**
     * The /user answer is delivered as a Localization, the texts the screens show.
     */
    fun fetchUser(onSuccess: (Localization) -> Unit, onFailure: (String) -> Unit) =
        post("/user", JsonObject(emptyMap()), FetchUserCallback(this, onSuccess, onFailure))

    fun fetchUserProfile(onSuccess: (UserProfile) -> Unit, onFailure: (String) -> Unit) =
        post("/user/profile", JsonObject(emptyMap()), FetchUserProfileCallback(this, onSuccess, onFailure))

    /**
     * Click and view send the same body and differ only in path.
     */
    fun trackClick(campaignId: Int, onResult: (Result<String>) -> Unit) =
        post("/track/click", campaign(campaignId), onResult)

    fun trackView(campaignId: Int, onResult: (Result<String>) -> Unit) =
        post("/track/view", campaign(campaignId), onResult)

    /**
     * Only this call carries a progress value, and its answer is handed on as an
     * AppRewardsResponse.
     */
    fun trackProgress(campaignId: Int, progress: Int, onSuccess: (AppRewardsResponse) -> Unit, onFailure: (String) -> Unit) =
        post("/track/progress", campaign(campaignId, progress), TrackAppRewardsCallback(this, onSuccess, onFailure))
}
