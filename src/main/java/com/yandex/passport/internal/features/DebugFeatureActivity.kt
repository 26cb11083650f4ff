/*
 * Debug screen for feature toggles. It takes Features from the process-global Dagger component,
 * builds DebugFeatureActivityUi from them, and sends each switch change to setFeatureEnabled,
 * which writes through FeatureFlagResolver.
 */
package com.yandex.passport.internal.features

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.yandex.passport.internal.di.DaggerWrapper

class DebugFeatureActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val daggerComponent = DaggerWrapper.getPassportProcessGlobalComponent()
        val features = daggerComponent.features
        val ui = DebugFeatureActivityUi(
            this,
            features) { feature, value -> daggerComponent.features.setFeatureEnabled(feature, value) }
        setContentView(ui.root)
    }
}
