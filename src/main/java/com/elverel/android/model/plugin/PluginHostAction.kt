/*
 * Host actions: sending a message, sending a notification, or opening a host page.
 */
package com.elverel.android.model.plugin

enum class PluginHostAction {
    SendMessage,
    SendNotification,
    OpenHostPage,
}
