/*
 * Runs an account upgrade behind a progress screen. onCreate reads LoginProperties from the intent
 * extras and asks the upgrade launch use case for a Bundle. It then launches DomikActivity with
 * that Bundle and suspends until a DomikResult arrives. A non-null result goes to the success use
 * case, whose login result is returned with RESULT_OK. A null result or a launch failure goes to
 * the refuse use case for the uid, which ends with RESULT_CANCELED. Both paths finish the
 * activity.
 */
package com.yandex.passport.internal.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.dorvivex.darkside.cookies.ui.HelperContract
import com.dorvivex.darkside.cookies.ui.a
import com.dorvivex.darkside.service.KLog
import com.dorvivex.darkside.service.LogLevel
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.domik.DomikActivity
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.upgrader.AccountUpgradeLaunchUseCase
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

internal class AccountUpgraderActivity : AppCompatActivity() {

    private lateinit var ui: AccountUpgraderActivityUi

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ui = AccountUpgraderActivityUi(this)
        setContentView(ui.root)
        // With no extras, error() throws IllegalStateException, so the flow cannot start without
        // LoginProperties.
        val loginProperties = LoginProperties.fromBundle(intent.extras ?: error("no extras in $intent"))
        lifecycleScope.launch {
            val launcher = DaggerWrapper.getComponent().accountUpgradeLaunchUseCase
            launcher.a(AccountUpgradeLaunchUseCase.Params(this@AccountUpgraderActivity, loginProperties))
                .onSuccess { bundle ->
                    // Starts DomikActivity for result and suspends until the result arrives
                    val result = suspendCancellableCoroutine<DomikResult?> { continuation ->
                        val resultLauncher = a(
                            this@AccountUpgraderActivity,
                            HelperContract(DomikActivity::class, { it: Bundle -> it }, DomikResult.Companion::fromBundle),
                            ActivityResultCallback<DomikResult?> { output ->
                                if (continuation.isActive) continuation.resume(output)
                            },
                        )
                        resultLauncher.launch(bundle)
                        // If lifecycleScope is cancelled, for example on destroy, the launcher is
                        // unregistered. The isActive check in the callback also keeps an
                        // already-cancelled continuation from being resumed.
                        continuation.invokeOnCancellation { resultLauncher.unregister() }
                    }
                    // A null DomikResult takes the same refuse path as a launch failure.
                    if (result == null || onSuccessResult(result) == null) onFailResult(loginProperties)
                }
                .onFailure { e ->
                    Toast.makeText(this@AccountUpgraderActivity, "Error $e", Toast.LENGTH_SHORT).show()
                    if (KLog.b()) {
                        KLog.c(LogLevel.ERROR, null, "Failed to create webcard intent", e)
                    }
                    onFailResult(loginProperties)
                }
        }
    }

    /**
     * Launched on a NonCancellable scope, so the success use case, setResult and finish still run
     * if lifecycleScope is cancelled first. The returned intent carries the login result's bundle
     * as extras.
     */
    private fun onSuccessResult(domikResult: DomikResult) = CoroutineScope(NonCancellable).launch {
        val loginResult = DaggerWrapper.getComponent().accountUpgradeSuccessUseCase.a(domikResult)
        val intent = Intent().apply {
            putExtras(loginResult.toBundle())
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Same NonCancellable pattern: the refusal for the uid is recorded before the activity reports
     * RESULT_CANCELED with no data and finishes.
     */
    private fun onFailResult(loginProperties: LoginProperties) = CoroutineScope(NonCancellable).launch {
        DaggerWrapper.getComponent().accountUpgradeRefuseUseCase.a(loginProperties.uid)
        setResult(RESULT_CANCELED, null)
        finish()
    }

    companion object
}
