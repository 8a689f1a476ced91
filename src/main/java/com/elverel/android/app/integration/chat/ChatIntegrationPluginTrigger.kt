/*
 * Points in the chat flow at which dispatchPlugins can be triggered.
 */
package com.elverel.android.app.integration.chat

enum class ChatIntegrationPluginTrigger {
    BeforeSendMessage,
    AfterModelResponse
}
