package com.fentavio.appsprize.data

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.fentavio.appsprize.config.AppsPrizeConfig
import com.fentavio.appsprize.data.entity.UserProfile
import com.fentavio.appsprize.data.entity.ui.CampaignItem
import com.fentavio.appsprize.data.managers.network.NetworkClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow

/** The SDK: the host app sets [config] before it starts AptActivity. */
class AppsPrizeSdk private constructor(private val context: Context) {
    var config: AppsPrizeConfig? = null

    internal val requestQueue = RequestQueue()

    internal val networkClient by lazy {
        NetworkClient(context, Dispatchers.Main, checkNotNull(config) { "Set AppsPrizeSdk's config first" })
    }

    /** Shared by the view models and the tracking requests. */
    internal val campaigns = MutableStateFlow<List<CampaignItem>>(emptyList())
    internal val userProfile = MutableStateFlow<UserProfile?>(null)

    /** Runs the requests one after another on the main thread. */
    internal class RequestQueue {
        private val handler = Handler(Looper.getMainLooper())

        fun enqueue(request: () -> Unit) {
            handler.post(request)
        }
    }

    companion object {
        private var instance: AppsPrizeSdk? = null

        /** One per process, bound to the application context. */
        @Synchronized
        fun getInstance(context: Context): AppsPrizeSdk =
            instance?.takeIf { it.context == context.applicationContext }
                ?: AppsPrizeSdk(context.applicationContext).also { instance = it }
    }
}
