package com.elverel.android.feature.qq.runtime

import com.elverel.android.feature.bot.domain.BotRepositoryPort
import com.elverel.android.feature.qq.domain.QqScheduledMessageSender

import javax.inject.Inject
import javax.inject.Provider

import org.json.JSONArray
import org.json.JSONObject

/**
 * Sends a text to a QQ target over the running OneBot server, from the first of the bot's bound QQ
 * accounts that is connected (any bot's, when [botId] is blank).
 */
class OneBotQqScheduledMessageSender @Inject constructor(
    private val bridgeRuntime: Provider<HiltQqOneBotBridgeRuntime>,
    private val botRepository: BotRepositoryPort,
) : QqScheduledMessageSender {
    override suspend fun sendScheduledMessage(botId: String, target: String, text: String) {
        val id = target.substringAfter(':')
        val (action, params) = when (target.substringBefore(':')) {
            "group" -> "send_group_msg" to JSONObject().put("group_id", id.toLongOrNull() ?: id)
            "private" -> "send_private_msg" to JSONObject().put("user_id", id.toLongOrNull() ?: id)
            else -> throw IllegalArgumentException("Not a QQ target: $target")
        }
        params.put("message", JSONArray().put(JSONObject().put("type", "text").put("data", JSONObject().put("text", text))))
        val accounts = botRepository.snapshotProfiles().filter { botId.isBlank() || it.id == botId }.flatMap { it.boundQqUins }
        check(accounts.any { bridgeRuntime.get().send(it, action, params) }) { "No OneBot connection for bot $botId" }
    }
}
