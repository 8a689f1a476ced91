/*
 * Accepts a reverse WebSocket connection only when its authorization header equals a non-blank
 * configured token.
 */
package com.elverel.android.feature.qq.runtime

fun isAuthorizedOneBotReverseWebSocket(headers: Map<String, String>, authToken: String): Boolean {
    if (authToken.isBlank()) return false
    // The map lookup is exact, so the header key must already be lowercase.
    val header = headers["authorization"].orEmpty()
    val authorization = if (header.startsWith("Bearer ", ignoreCase = true)) {
        header.substring("Bearer ".length).trim()
    } else {
        header.trim()
    }
    return authorization.isNotBlank() && authorization == authToken
}
