/*
 * Drives QQ login through NapCat's WebUI and mirrors the outcome in one StateFlow of
 * NapCatLoginState, which each public call also returns. refreshStatus is the hub. When logged
 * out, it fills the state with the QR code, saved accounts and any login error. When logged in, it
 * fetches the account, stores it and records it as the quick-login choice. Password login spans
 * several calls: passwordLogin records the uin and password MD5 in fields that submitCaptcha,
 * requestNewDeviceQr and pollNewDeviceQr reuse, so those calls must follow a passwordLogin on this
 * instance. A reply that is not a JSON object is treated as empty, except in the new-device QR
 * request, which throws.
 */
package com.elverel.android.feature.qq.data

import com.elverel.android.core.common.logging.RuntimeLogger
import com.elverel.android.data.db.AppPreferenceDao
import com.elverel.android.data.db.AppPreferenceEntity
import com.elverel.android.data.db.SavedQqAccountDao
import com.elverel.android.data.db.toEntity
import com.elverel.android.data.db.toModel
import com.elverel.android.feature.qq.domain.QqLoginRepositoryPort
import com.elverel.android.feature.qq.domain.QqNewDeviceQr
import com.elverel.android.feature.qq.domain.model.NapCatLoginState
import com.elverel.android.feature.qq.domain.model.SavedQqAccount

import java.io.IOException
import java.security.MessageDigest

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.updateAndGet

import org.json.JSONObject

/**
 * QQ login over the NapCat WebUI `/api/QQLogin/` calls. The status check asks for the logged-in
 * account once NapCat reports a login and saves it (nickname and avatar) in [SavedQqAccountDao],
 * at the end of the list when it is new; it also becomes the quick-login account (app preference
 * `qq_quick_login_uin`, which full backups carry). A password login
 * keeps the password's MD5 for its captcha or new-device step.
 */
@Singleton
class NapCatLoginRepository @Inject constructor(
    private val webUi: NapCatWebUiClient,
    private val savedAccountDao: SavedQqAccountDao,
    private val appPreferenceDao: AppPreferenceDao,
    private val runtimeLogger: RuntimeLogger,
) : QqLoginRepositoryPort {
    private val state = MutableStateFlow(NapCatLoginState())
    override val loginState: StateFlow<NapCatLoginState> = state.asStateFlow()

    /**
     * Set only by passwordLogin and kept for the captcha and new-device steps; both fields are
     * empty until a password login starts.
     */
    private var pendingUin = ""
    private var pendingPasswordMd5 = ""

    override suspend fun refreshStatus(): NapCatLoginState {
        // A reply that is not a JSON object becomes an empty object, which reads as logged out.
        val status = webUi.post("$QQ_LOGIN/CheckLoginStatus") as? JSONObject ?: JSONObject()
        if (!status.optBoolean("isLogin")) {
            // While logged out, the saved accounts and quick-login uin are read fresh from the
            // database on each call.
            val accounts = savedAccountDao.listAccounts().map { it.toModel() }
            val quickLoginUin = appPreferenceDao.getValue(KEY_QUICK_LOGIN_UIN).orEmpty()
            // Clears the uin and nickname but keeps the captcha and new-device URLs of a password
            // login still in progress.
            return state.updateAndGet {
                it.copy(
                    isLogin = false,
                    uin = "",
                    nickName = "",
                    qrCodeUrl = status.optString("qrcodeurl"),
                    quickLoginUin = quickLoginUin,
                    savedAccounts = accounts,
                    errorText = status.optString("loginError"),
                )
            }
        }
        // Missing fields read as empty strings, so an empty info reply saves an account with a
        // blank uin.
        val info = webUi.post("$QQ_LOGIN/GetQQLoginInfo") as? JSONObject ?: JSONObject()
        val account = SavedQqAccount(
            uin = info.optString("uin"),
            nickName = info.optString("nick"),
            avatarUrl = info.optString("avatarUrl"),
        )
        // The account is saved before the state update, so the published savedAccounts already
        // includes it.
        val accounts = saveAccount(account)
        saveQuickLoginUin(account.uin)
        // Logs only when the uin changes, so repeated status checks while logged in add no further
        // entries.
        if (state.value.uin != account.uin) runtimeLogger.append("QQ logged in: ${account.uin}")
        // A completed login clears the QR code, any pending step's URLs and any error.
        return state.updateAndGet {
            it.copy(
                isLogin = true,
                uin = account.uin,
                nickName = account.nickName,
                qrCodeUrl = "",
                captchaUrl = "",
                newDeviceJumpUrl = "",
                quickLoginUin = account.uin,
                savedAccounts = accounts,
                errorText = "",
            )
        }
    }

    override suspend fun refreshQrCode(): NapCatLoginState {
        val data = webUi.post("$QQ_LOGIN/GetQQLoginQrcode") as? JSONObject ?: JSONObject()
        // Only the QR URL and the error change; the login flags are left for refreshStatus.
        return state.updateAndGet { it.copy(qrCodeUrl = data.optString("qrcode"), errorText = "") }
    }

    override suspend fun passwordLogin(uin: String, password: String): NapCatLoginState {
        // The uin is trimmed, and the password is kept only as its MD5 hex for the later steps.
        pendingUin = uin.trim()
        pendingPasswordMd5 = md5(password)
        return passwordStep(
            "$QQ_LOGIN/PasswordLogin",
            JSONObject().put("uin", pendingUin).put("passwordMd5", pendingPasswordMd5),
        )
    }

    /**
     * Reuses the uin and MD5 from passwordLogin; before any password login, both are empty
     * strings.
     */
    override suspend fun submitCaptcha(ticket: String, randstr: String, sid: String): NapCatLoginState =
        passwordStep(
            "$QQ_LOGIN/CaptchaLogin",
            JSONObject().put("uin", pendingUin).put("passwordMd5", pendingPasswordMd5)
                .put("ticket", ticket).put("randstr", randstr).put("sid", sid),
        )

    override suspend fun requestNewDeviceQr(): QqNewDeviceQr {
        // Sends the jump URL stored by the last password step, which is empty unless that step
        // asked for a new-device check.
        val data = webUi.post(
            "$QQ_LOGIN/GetNewDeviceQRCode",
            JSONObject().put("uin", pendingUin).put("jumpUrl", state.value.newDeviceJumpUrl),
        ) as? JSONObject ?: throw IOException("NapCat gave no new-device QR code")
        // Missing fields become empty strings; pollNewDeviceQr must be given the returned token.
        return QqNewDeviceQr(data.optString("qrUrl"), data.optString("bytesToken"))
    }

    override suspend fun pollNewDeviceQr(bytesToken: String): NapCatLoginState {
        val data = webUi.post(
            "$QQ_LOGIN/PollNewDeviceQR",
            JSONObject().put("uin", pendingUin).put("bytesToken", bytesToken),
        ) as? JSONObject ?: JSONObject()
        // Any status other than confirmed, including a non-object reply, returns the current state
        // unchanged.
        if (data.optString("status") != "confirmed") return state.value
        // Once confirmed, the login finishes as another password step, which can still ask for a
        // captcha.
        return passwordStep(
            "$QQ_LOGIN/NewDeviceLogin",
            JSONObject().put("uin", pendingUin).put("passwordMd5", pendingPasswordMd5).put("bytesToken", bytesToken),
        )
    }

    override suspend fun quickLogin(uin: String): NapCatLoginState {
        // The reply is ignored. The quick-login uin is stored before the status is read, so it is
        // kept even if NapCat does not report a login yet.
        webUi.post("$QQ_LOGIN/SetQuickLogin", JSONObject().put("uin", uin))
        saveQuickLoginUin(uin)
        return refreshStatus()
    }

    override suspend fun removeSavedAccount(uin: String) {
        // The other accounts keep their stored order. The state is then set from this filtered
        // list without reading the database again.
        val remaining = savedAccountDao.listAccounts().map { it.toModel() }.filter { it.uin != uin }
        savedAccountDao.deleteMissing(remaining.map { it.uin })
        state.value = state.value.copy(savedAccounts = remaining)
    }

    /** One step of a password login: it either asks for a captcha or a new-device check, or logs in. */
    private suspend fun passwordStep(path: String, body: JSONObject): NapCatLoginState {
        val data = webUi.post(path, body) as? JSONObject ?: JSONObject()
        // Each URL is taken only when its flag is true, so a URL sent without its flag is ignored.
        val captchaUrl = if (data.optBoolean("needCaptcha")) data.optString("proofWaterUrl") else ""
        val jumpUrl = if (data.optBoolean("needNewDevice")) data.optString("jumpUrl") else ""
        // Overwrites both step URLs on every step, so a captcha URL from an earlier step does not
        // linger after it is solved.
        state.value = state.value.copy(captchaUrl = captchaUrl, newDeviceJumpUrl = jumpUrl, errorText = "")
        // With neither step pending, the login is taken as finished and the status is read; a
        // failed login then shows up through loginError.
        return if (captchaUrl.isEmpty() && jumpUrl.isEmpty()) refreshStatus() else state.value
    }

    private suspend fun saveAccount(account: SavedQqAccount): List<SavedQqAccount> {
        val existing = savedAccountDao.listAccounts()
        // An existing account keeps its index, and a new one gets the list size, placing it last.
        // For example, with 3 saved accounts a new uin gets index 3.
        val index = existing.indexOfFirst { it.uin == account.uin }.takeIf { it >= 0 } ?: existing.size
        savedAccountDao.upsertAll(listOf(account.toEntity(index)))
        // Reads back the full list, so the returned order is the stored one.
        return savedAccountDao.listAccounts().map { it.toModel() }
    }

    /**
     * The preference row is stamped with the current time on every save.
     */
    private suspend fun saveQuickLoginUin(uin: String) = appPreferenceDao.upsert(
        AppPreferenceEntity(KEY_QUICK_LOGIN_UIN, uin, System.currentTimeMillis()),
    )

    /**
     * Lowercase hex with two digits per byte, taken over the UTF-8 bytes that toByteArray() gives
     * by default; for example, a byte 0x0a becomes 0a.
     */
    private fun md5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    companion object {
        /**
         * The prefix shared by every WebUI path used here.
         */
        private const val QQ_LOGIN = "/api/QQLogin"

        /** The same app preference the full backup reads and restores. */
        const val KEY_QUICK_LOGIN_UIN = "qq_quick_login_uin"
    }
}
