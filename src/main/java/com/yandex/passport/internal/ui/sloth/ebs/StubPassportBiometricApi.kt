/*
 * A biometric API that reports itself as unavailable and hands out the two stub contracts. Any
 * session or age check started through it ends with an unsupported-module result.
 */
package com.yandex.passport.internal.ui.sloth.ebs

import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.common.ebs.PassportBiometricApi

@StabilityInferred(parameters = 1)
internal class StubPassportBiometricApi : PassportBiometricApi {

    override fun isAvailable(): Boolean {
        return false
    }

    override fun getStartSessionContract(): ActivityResultContract<*, *> {
        return StubCryptoSdkInitializationContract()
    }

    override fun getCheckAgeContract(): ActivityResultContract<*, *> {
        return StubBiometricAuthSdkContract()
    }

    /**
     * There is nothing to clear, because this class holds no state.
     */
    override fun reset() {
    }
}
