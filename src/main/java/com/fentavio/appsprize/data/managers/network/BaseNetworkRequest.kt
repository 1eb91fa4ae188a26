/*
 * Builds and queues Volley requests whose JSON body merges the caller's params with device, meta,
 * app and user properties and a send-time timestamp. The body is signed into an x-Authorization
 * header. The raw response string or the VolleyError is handed to the caller's onResult on the
 * injected dispatcher. The shared json instance ignores unknown keys, so response parsers can read
 * it.
 */
package com.fentavio.appsprize.data.managers.network

import android.content.Context
import com.android.volley.DefaultRetryPolicy
import com.android.volley.RequestQueue
import com.android.volley.VolleyError
import com.android.volley.toolbox.Volley
import com.fentavio.appsprize.config.AppsPrizeConfig
import com.fentavio.appsprize.data.entity.AppInfo
import com.fentavio.appsprize.data.entity.BaseProperties
import com.fentavio.appsprize.data.entity.DeviceData
import com.fentavio.appsprize.data.entity.MetaData
import com.fentavio.appsprize.data.entity.UserProperties
import com.fentavio.appsprize.util.Logger
import com.fentavio.appsprize.util.SignatureUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import okhttp3.internal.toImmutableMap

internal open class BaseNetworkRequest(
    private val context: Context,
    private val dispatcher: CoroutineDispatcher,
    protected val config: AppsPrizeConfig,
) {
    /**
     * Created on first use, with one queue per instance.
     */
    private val requestQueue: RequestQueue by lazy { Volley.newRequestQueue(context) }
    val json: Json by lazy {
        Json { ignoreUnknownKeys = true }
    }

    fun sendRequest(
        endpoint: String,
        method: Int,
        params: JsonObject?,
        additionalHeaders: Map<String, String>?,
        onResult: (Result<String>) -> Unit,
    ) {
        // Device and meta data are collected again on every call, so each request reflects the
        // current state.
        val deviceData: DeviceData = DeviceInfoProvider.deviceData(context, config)
        val metaData: MetaData = DeviceInfoProvider.metaData(context, config)
        val appData = AppInfo(
            context.packageName,
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        )
        val userProperties = UserProperties(
            config.gender,
            config.age,
            config.uaChannel,
            config.uaNetwork,
            config.adPlacement,
            config.country,
            config.language
        )

        val properties = BaseProperties(
            deviceData,
            metaData,
            appData,
            userProperties,
            System.currentTimeMillis()
        )

        // Base properties are put after the caller's params, so a key present in both ends up with
        // the base value. If params is null or encoding fails, signedParams is null, and the
        // request then has neither a body nor an auth header.
        val signedParams = kotlin.runCatching {
            params?.toMutableMap()?.also { mergedParams ->
                mergedParams.putAll(buildBaseProperties(properties))
            }?.let { json.encodeToString(JsonObject.serializer(), JsonObject(it)) }
        }.onFailure { t ->
            Logger.error("BaseNetworkRequest: body base parse failed ${t.message}")
            t.printStackTrace()
        }.getOrNull()

        // The auth header signs the body together with the hashed token
        val baseHeaders = signedParams?.let { body ->
            mapOf(
                "x-Authorization" to SignatureUtils.sign(
                    body
                            + SignatureUtils.hashSecret(config.token + properties.signatureSeed)
                )
            )
        }

        // Both outcomes pass through the dispatch helpers, so onResult runs on the dispatcher
        // rather than on Volley's delivery thread.
        val request = HeaderStringRequest(
            method, endpoint,
            signedParams,
            additionalHeaders,
            baseHeaders,
            onResponse = { response -> dispatchSuccess(onResult, response) },
            onError = { error -> dispatchError(onResult, error) }
        )

        // The first attempt times out after 10 s and there are 2 retries. Because the backoff
        // multiplier is 1, Volley doubles the timeout on each retry: 10 s, then 20 s, then 40 s,
        // up to about 70 s in total.
        request.setRetryPolicy(DefaultRetryPolicy(10000, 2, 1f))
        // Connection failures and server errors are retried too, so the same request can reach the
        // server more than once.
        request.setShouldRetryConnectionErrors(true)
        request.setShouldRetryServerErrors(true)
        request.setShouldCache(false)
        requestQueue.add(request)
    }


    /**
     * Each call launches on a fresh scope that has no parent job, so nothing cancels a pending
     * delivery.
     */
    private inline fun <Response> dispatchSuccess(
        crossinline onResult: (Result<Response>) -> Unit,
        response: Response,
    ) {
        CoroutineScope(dispatcher).launch {
            onResult(Result.success(response))
        }
    }

    private inline fun dispatchError(
        crossinline onResult: (Result<String>) -> Unit,
        error: VolleyError,
    ) {
        CoroutineScope(dispatcher).launch {
            onResult(Result.failure(error))
        }
    }

    /**
     * Returns an empty map when encoding fails, so the request still goes out with only the
     * caller's params.
     */
    fun buildBaseProperties(
        options: BaseProperties,
    ): Map<String, JsonElement> {
        return kotlin.runCatching {
            json.encodeToJsonElement(BaseProperties.serializer(), options).jsonObject.toImmutableMap()
        }.onFailure { throwable ->
            Logger.error("track: base properties body parse failed: ${throwable.message}")
            throwable.printStackTrace()
        }.getOrDefault(mapOf())
    }
}
