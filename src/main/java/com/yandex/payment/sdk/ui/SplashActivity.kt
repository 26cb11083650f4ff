/*
 * Shows a splash screen while feature flags load, then launches the activity named in the intent
 * extras and forwards that activity's result as its own. Flag loading and a three-second timer run
 * as two flows merged in lifecycleScope; only after both finish is the flag state applied and the
 * next screen launched. splashLaunched is saved in instance state so a recreated activity does not
 * launch a second time. A cancel broadcast cancels the component scope job and ends the payment.
 */
package com.yandex.payment.sdk.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.yandex.payment.sdk.databinding.PaymentsdkSplashActivityBinding
import com.yandex.payment.sdk.feature.flags.FlagsState
import com.yandex.payment.sdk.xflags.XFlagsInit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.merge

internal class SplashActivity : BaseActivity() {
    /**
     * Emits after 3000 ms; merged with flag loading, it keeps the splash up for at least this
     * long.
     */
    private val featureFlagsTimeoutFlow = flow {
        delay(3000)
        emit(Unit)
    }
    /**
     * Registered at construction, since the Activity Result API requires registration before the
     * activity starts; onSplashResult receives the launched screen's result.
     */
    private val splashLauncher = registerForActivityResult(SplashActivityContract(), ::onSplashResult)
    private var splashLaunched = false
    private val cancelReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            // Cancels the component's job before finishing so work launched in that scope stops.
            component().scope.job.cancel()
            finishPayment()
        }
    }

    override fun getCancelReceiver(): BroadcastReceiver = cancelReceiver

    /**
     * Copies the launched screen's result code and intent onto this activity and finishes, so the
     * caller sees them as the splash's own result.
     */
    private fun onSplashResult(result: SplashResult) {
        setResult(result.resultCode, result.resultIntent)
        finish()
    }

    private fun getFeatureFlagsFlow(): Flow<Unit> = flow {
        // Initialization runs on the IO dispatcher; emit stays outside withContext because a flow
        // may only emit in its collector's context.
        withContext(Dispatchers.IO) {
            XFlagsInit(
                context = this@SplashActivity,
                sdkEnvironment = component().sdkEnvironment,
                eventReporter = component().eventReporter
            ).initFlags(
                api = component().mobileBackendApi,
                appInfo = component().appInfoProvider.appInfo,
                prefs = component().sharedPreferences,
                eventReporter = component().eventReporter,
                paymentEnvironment = component().paymentEnvironment
            )
        }

        emit(Unit)
    }

    /**
     * Called after initFlags has completed, so FlagsState reflects the loaded flags when it
     * decides to start or destroy the manager.
     */
    private fun applyFeatureFlagsState() {
        if (FlagsState.isEnabled()) {
            component().featureFlagsManager.start()
        } else {
            component().featureFlagsManager.destroy()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = PaymentsdkSplashActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Runs unless an earlier instance already launched. After recreation the earlier launch's
        // result arrives through splashLauncher.
        splashLaunched = savedInstanceState?.getBoolean(KEY_SPLASH_LAUNCHED) == true
        if (!splashLaunched) {
            lifecycleScope.launch {
                // Completes once both the flags loading and the delay flow have finished
                merge(getFeatureFlagsFlow(), featureFlagsTimeoutFlow)
                    .collect()

                applyFeatureFlagsState()
                // Passes the extras unchanged; SplashActivityContract reads the target class from
                // them.
                splashLauncher.launch(intent.extras)
                // Set only after launching; if the activity is recreated before this point, the
                // saved value is false and the new instance starts the flow again.
                splashLaunched = true
                // Zero animations suppress the transition into the launched screen.
                overridePendingTransition(0, 0)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_SPLASH_LAUNCHED, splashLaunched)
    }

    companion object {
        private const val KEY_SPLASH_LAUNCHED = "splash_launched"
    }
}
