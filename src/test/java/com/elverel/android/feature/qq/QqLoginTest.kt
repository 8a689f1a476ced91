/*
 * Runs QQ login through QQLoginViewModel against NapCatStub, a local WebUI server, with an
 * in-memory Room database holding saved accounts and preferences. The secret store supplies the
 * WebUI token the stub is built with, and the WebUI client reaches the stub through the port saved
 * in the bridge config. This means the lazy fields resolve in the order secrets, stub, then webUi.
 * One test polls a scanned QR code until the account is logged in and checks what was saved. The
 * other takes password login through a wrong password, a captcha and its submission.
 */
package com.elverel.android.feature.qq

import android.app.Application
import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider

import com.elverel.android.core.common.logging.RuntimeLogger
import com.elverel.android.core.runtime.network.HttpUrlConnectionRuntimeNetworkTransport
import com.elverel.android.core.runtime.secret.DefaultRuntimeSecretStore
import com.elverel.android.data.db.ElveRelDatabase
import com.elverel.android.feature.qq.data.NapCatLoginRepository
import com.elverel.android.feature.qq.data.NapCatWebUiClient
import com.elverel.android.feature.qq.data.QqBridgeStateRepository
import com.elverel.android.feature.qq.runtime.QqBridgeRuntime
import com.elverel.android.feature.qq.data.QqRuntimeLogPresentationPort
import com.elverel.android.ui.viewmodel.DefaultQQLoginViewModelBindings
import com.elverel.android.ui.viewmodel.QQLoginViewModel

import java.util.concurrent.TimeUnit

import javax.inject.Provider

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import stubs.NapCatStub

@RunWith(RobolectricTestRunner::class)
class QqLoginTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val noRuntime = Provider<QqBridgeRuntime> { error("the container bridge does not start here") }
    private val db = Room.inMemoryDatabaseBuilder(app, ElveRelDatabase::class.java).build()
    /**
     * The store is lazy because the TemporaryFolder rule only creates its root once the test
     * starts; folder.root cannot be read during construction.
     */
    private val secrets by lazy { DefaultRuntimeSecretStore(folder.root, RuntimeLogger.noop()) }
    /**
     * The stub is built with the token from the secret store, so the client and the stub hold the
     * same WebUI token.
     */
    private val stub by lazy { NapCatStub(secrets.getOrCreateWebUiToken()) }
    private val webUi by lazy {
        val bridgeState = QqBridgeStateRepository(app, noRuntime)
        // Points the saved bridge config's web UI port at the stub, which is where the client
        // sends its requests.
        bridgeState.saveConfig(bridgeState.config.value.copy(webUiPort = stub.port))
        NapCatWebUiClient(HttpUrlConnectionRuntimeNetworkTransport(), bridgeState, secrets)
    }

    /**
     * Each call builds a new repository over the same DAOs and WebUI client, and the view model
     * does its work on Dispatchers.IO.
     */
    private fun viewModel(): QQLoginViewModel {
        val repository = NapCatLoginRepository(webUi, db.savedQqAccountDao(), db.appPreferenceDao(), RuntimeLogger.noop())
        val log = QqRuntimeLogPresentationPort(RuntimeLogger.noop())
        return QQLoginViewModel(DefaultQQLoginViewModelBindings(repository.loginState, repository, webUi, log), Dispatchers.IO)
    }

    @After
    fun close() {
        stub.stop()
        db.close()
    }

    @Test
    fun scannedQrCodeIsPolledToLoggedInAndTheAccountIsSaved() = runBlocking {
        stub.registerAccount("10001", "Alice", "secret")
        val viewModel = viewModel()
        // The screen is marked visible before the QR code is requested, and it is marked hidden
        // again once the loop ends.
        viewModel.onScreenVisible("qq-login")
        val qr = viewModel.refreshQrCode().getOrThrow().qrCodeUrl
        assertTrue(qr, qr.startsWith("https://"))
        // The stub marks the QR code as scanned by account 10001.
        stub.scanQr("10001")
        // Waits up to 10 s. Each pass advances the paused main looper by 500 ms so delayed work
        // posted there fires, then sleeps 20 ms for IO work, and the loop stops as soon as isLogin
        // turns true.
        val deadline = System.currentTimeMillis() + 10_000
        while (!viewModel.loginState.value.isLogin && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        viewModel.onScreenHidden("qq-login")
        assertEquals("Alice", viewModel.loginState.value.nickName)
        assertEquals("10001", viewModel.loginState.value.quickLoginUin)
        // The logged-in uin is also stored as the quick-login preference.
        assertEquals("10001", db.appPreferenceDao().getValue("qq_quick_login_uin"))
        // Exactly one saved account is expected after the login.
        assertEquals(listOf("10001" to "Alice"), db.savedQqAccountDao().listAccounts().map { it.uin to it.nickName })
    }

    @Test
    fun passwordLoginGoesThroughTheCaptchaAndAWrongPasswordFails() = runBlocking {
        stub.registerAccount("10002", "Bob", "right")
        // Account 10002 needs a captcha even when its password is right.
        stub.captchaRequired += "10002"
        val viewModel = viewModel()
        // A wrong password comes back as a failed Result rather than a thrown exception.
        assertTrue(viewModel.passwordLogin("10002", "wrong").isFailure)
        val asked = viewModel.passwordLogin("10002", "right").getOrThrow()
        assertTrue(asked.captchaUrl.isNotEmpty() && !asked.isLogin)
        // Submitting the captcha's ticket, rand and sid completes the login, and the captcha URL
        // is cleared to an empty string.
        val loggedIn = viewModel.submitCaptcha("ticket", "rand", "sid").getOrThrow()
        assertEquals("10002" to true, loggedIn.uin to loggedIn.isLogin)
        assertEquals("", loggedIn.captchaUrl)
    }
}
