/*
 * Lets a WebView page call three Kotlin callbacks through JavaScript-exposed methods that pass
 * their arguments on unchanged.
 */
package com.elverel.android.ui.qqlogin

internal class TencentCaptchaBridge(
    private val onStatus: (String) -> Unit,
    private val onSuccess: (ticket: String, randstr: String, sid: String) -> Unit,
    private val onCancel: () -> Unit
) {
    /**
     * The explicit invoke calls the callback property, because a plain onStatus(message) would
     * resolve to this method and recurse.
     */
    @android.webkit.JavascriptInterface
    fun onStatus(message: String) = onStatus.invoke(message)

    @android.webkit.JavascriptInterface
    fun onSuccess(ticket: String, randstr: String, sid: String) = onSuccess.invoke(ticket, randstr, sid)

    @android.webkit.JavascriptInterface
    fun onCancel() = onCancel.invoke()
}
