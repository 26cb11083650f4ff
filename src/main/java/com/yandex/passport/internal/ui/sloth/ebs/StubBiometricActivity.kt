/*
 * An activity that closes itself as soon as it is created. It gives the stub biometric contracts
 * something to launch that returns at once and shows nothing.
 */
package com.yandex.passport.internal.ui.sloth.ebs

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
internal class StubBiometricActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
