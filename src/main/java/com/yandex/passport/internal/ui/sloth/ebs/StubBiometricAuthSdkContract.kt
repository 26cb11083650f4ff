/*
 * A biometric contract that ignores its properties and launches the self-finishing stub activity.
 * It reports the biometric module as unsupported for every outcome.
 */
package com.yandex.passport.internal.ui.sloth.ebs

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.common.ebs.BiometricAuthSdkProperties
import com.yandex.passport.common.ebs.BiometricAuthSdkResult

@StabilityInferred(parameters = 1)
internal class StubBiometricAuthSdkContract : ActivityResultContract<BiometricAuthSdkProperties, BiometricAuthSdkResult>() {
    override fun createIntent(context: Context, input: BiometricAuthSdkProperties): Intent {
        return Intent(context, StubBiometricActivity::class.java)
    }

    /**
     * Neither resultCode nor intent is read, so callers get UnsupportedModule whether the activity
     * returns cancelled or otherwise.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): BiometricAuthSdkResult {
        return BiometricAuthSdkResult.UnsupportedModule
    }
}
