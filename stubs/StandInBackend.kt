// Stand-in for the SDK's ad backend, which can't be had here: a small server on a free loopback
// port for the tests and the launcher. It checks x-Authorization the way the SDK signs requests,
// serves the campaigns of stubs/campaigns.json and records clicks, views and progress per user, so
// that later answers reflect them.
package com.fentavio.appsprize.stubs

import com.fentavio.appsprize.data.entity.AppCampaignListResponse
import com.fentavio.appsprize.data.entity.AppRewardsResponse
import com.fentavio.appsprize.data.entity.NotificationsResponse
import com.fentavio.appsprize.data.entity.UserProfile
import com.fentavio.appsprize.data.entity.ui.CampaignItem
import com.fentavio.appsprize.data.entity.ui.Reward
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.MessageDigest

class StandInBackend(private val token: String) {
    private val json = Json { ignoreUnknownKeys = true }
    private val data = json.parseToJsonElement(File("stubs/campaigns.json").readText()).jsonObject
    private val rawDir = File("src/main/res/raw")
    private val progress = mutableMapOf<Pair<String?, Int>, Int>()
    val clicks = mutableListOf<Pair<String?, Int>>()
    val views = mutableListOf<Pair<String?, Int>>()

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { exchange -> answer(exchange) }
        start()
    }
    val url = "http://${server.address.hostString}:${server.address.port}"

    fun stop() = server.stop(0)

    private fun sha256(text: String) =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    /** The campaigns as the user stands: a reward is completed once the progress reaches its target. */
    private fun campaigns(user: String?) = json.decodeFromJsonElement<List<CampaignItem>>(data["campaigns"]!!).map { item ->
        val reached = progress[user to item.id] ?: 0
        fun List<Reward>.reach() = map { it.copy(completed = it.target <= reached) }
        item.copy(currentProgress = reached, taskRewards = item.taskRewards.reach(),
            timeRewards = item.timeRewards.reach(), specialItems = item.specialItems.reach())
    }

    private fun completed(user: String?) =
        campaigns(user).flatMap { it.taskRewards + it.timeRewards + it.specialItems }.filter { it.completed }

    private fun localization(request: JsonObject): String {
        val language = listOf("user", "device").firstNotNullOfOrNull {
            request[it]?.jsonObject?.get("language")?.jsonPrimitive?.contentOrNull
        }.orEmpty()
        val file = File(rawDir, "default_$language.json")
        return (if (language.all { it.isLetter() || it == '_' } && file.exists()) file else File(rawDir, "default_en.json")).readText()
    }

    private fun answer(exchange: HttpExchange) {
        val body = exchange.requestBody.readBytes().decodeToString()
        val request = runCatching { json.parseToJsonElement(body).jsonObject }.getOrNull()
        val seed = request?.get("timestamp")?.jsonPrimitive?.content
        if (request == null || exchange.requestHeaders.getFirst("x-Authorization") != sha256(body + sha256(token + seed))) {
            return respond(exchange, 401, "{}")
        }
        val user = request["meta"]?.jsonObject?.get("userId")?.jsonPrimitive?.contentOrNull
        val campaignId = request["campaignId"]?.jsonPrimitive?.int
        val answer = when (exchange.requestURI.path) {
            "/campaigns/list" -> json.encodeToString(AppCampaignListResponse(campaigns(user)))
            "/campaigns" -> JsonObject(mapOf("multipliers" to data["multipliers"]!!)).toString()
            "/notifications" -> json.encodeToString(NotificationsResponse(completed(user)))
            "/user" -> localization(request)
            "/user/profile" -> json.encodeToString(UserProfile(user, completed(user).sumOf { it.amount }))
            "/track/click" -> campaignId?.let { clicks += user to it; "{}" }
            "/track/view" -> campaignId?.let { views += user to it; "{}" }
            "/track/progress" -> campaigns(user).firstOrNull { it.id == campaignId }?.let {
                progress.merge(user to it.id, request["progress"]!!.jsonPrimitive.int, ::maxOf)
                json.encodeToString(AppRewardsResponse(campaigns(user).first { c -> c.id == it.id }))
            }
            else -> null
        }
        respond(exchange, if (answer == null) 404 else 200, answer ?: "{}")
    }

    private fun respond(exchange: HttpExchange, code: Int, text: String) {
        val bytes = text.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
