/*
 * A crypto SDK initialization contract that initializes nothing. It launches the self-finishing
 * stub activity and maps every outcome to an unsupported-module result.
 */
package com.yandex.passport.internal.ui.sloth.ebs

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.common.ebs.CryptoSdkProperties
import com.yandex.passport.common.ebs.CryptoSdkResult

@StabilityInferred(parameters = 1)
internal class StubCryptoSdkInitializationContract : ActivityResultContract<CryptoSdkProperties, CryptoSdkResult>() {
    override fun createIntent(context: Context, input: CryptoSdkProperties): Intent {
        return Intent(context, StubBiometricActivity::class.java)
    }

    /**
     * The result code and intent are ignored, so the result is UnsupportedModule even when the
     * launch returns normally.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): CryptoSdkResult {
        return CryptoSdkResult.UnsupportedModule
    }
}
