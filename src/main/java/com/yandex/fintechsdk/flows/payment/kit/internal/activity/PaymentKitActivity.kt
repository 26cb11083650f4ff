/*
 * Hosts the payment-kit flow either as a full-screen activity or as a transparent bottom sheet,
 * chosen by the isBottomSheet intent argument, and passes lifecycle events to its delegate. The
 * theme is applied before super.onCreate, the splash screen is installed only in full-screen mode,
 * and the window is laid out edge to edge in both modes. When the activity is finishing, onDestroy
 * clears the stored theme and removes the flows kept for its API instance id.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.activity

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import com.yandex.fintechsdk.core.architecture.api.activity.BottomSheetModeProvider
import com.yandex.fintechsdk.core.architecture.api.feature.dependencies.FeatureDependencies
import com.yandex.fintechsdk.core.architecture.api.feature.dependencies.FeatureDependenciesResolver
import com.yandex.fintechsdk.core.ui.impl.api.activity.ThemedActivity
import com.yandex.fintechsdk.entities.theme.Theme
import com.yandex.fintechsdk.features.bdui.api.dependencies.BduiDependencies
import com.yandex.fintechsdk.flows.payment.kit.internal.config.PaymentKitThemeStorage
import com.yandex.fintechsdk.flows.payment.kit.internal.model.IntentArgs
import com.yandex.fintechsdk.flows.payment.kit.internal.model.RegularPayment

internal class PaymentKitActivity :
    ThemedActivity(),
    FeatureDependenciesResolver,
    BottomSheetModeProvider {

    private val delegate = PaymentKitActivityDelegate(this)
    /**
     * Parsed from the launching intent on first access, which happens in onCreate, so the intent
     * is already set by then.
     */
    private val intentArgs: IntentArgs by lazy { IntentArgs.fromIntent(intent) }

    override fun getAppTheme(context: Context): Theme = PaymentKitThemeStorage.getTheme(context)

    /**
     * The delegate resolves the dependencies on every read, because this getter caches nothing.
     */
    override val featureDependencies: FeatureDependencies
        get() = delegate.resolveDependencies()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme and the splash screen must both be set up before super.onCreate for them to
        // take effect.
        if (intentArgs.isBottomSheet) {
            delegate.applyBottomSheetTheme()
        } else {
            delegate.applyDayNightTheme()
        }
        if (!intentArgs.isBottomSheet) {
            installSplashScreen()
        }

        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)

        if (intentArgs.isBottomSheet) {
            window?.run {
                // transparent, undimmed window with transparent system bars
                setBackgroundDrawableResource(android.R.color.transparent)
                setDimAmount(0f)
                statusBarColor = Color.TRANSPARENT
                navigationBarColor = Color.TRANSPARENT
            }
        }
        delegate.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
        delegate.onDestroy()
        // isFinishing separates a real exit from a configuration change, so a recreated activity
        // keeps its theme and flows.
        if (isFinishing) {
            PaymentKitThemeStorage.clear(this)

            val apiInstanceId = intentArgs.apiInstanceId.value
            RegularPayment.deeplinkFlows.removeFlow(apiInstanceId)
            RegularPayment.transportCardsFlows.remove(apiInstanceId)
            RegularPayment.commandFlows.remove(apiInstanceId)
        }
    }

    override fun onStart() {
        super.onStart()
        // onStart and onStop are passed to the delegate's onResume and onPause.
        delegate.onResume()
    }

    override fun onStop() {
        super.onStop()
        delegate.onPause()
    }

    override fun isBottomSheetMode(): Boolean {
        // The cast throws ClassCastException if the delegate's dependencies do not implement
        // BduiDependencies.
        val bduiDependencies = featureDependencies as BduiDependencies
        return bduiDependencies.insetsConfigHolder().config.value.isBottomSheetEnabled
    }
}
