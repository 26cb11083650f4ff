package com.yandex.passport.internal.ui.bouncer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.yandex.passport.internal.LoginPropertiesExtractor
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.di.component.DaggerPassportProcessGlobalComponent
import com.yandex.passport.internal.di.component.createBouncerActivityComponent
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.properties.ProgressPropertiesImpl
import com.yandex.passport.internal.properties.toProgressPropertiesImpl
import com.yandex.passport.internal.report.reporters.BouncerReporter
import com.yandex.passport.internal.ui.bouncer.fallback.FallbackContract
import com.yandex.passport.internal.ui.bouncer.model.BouncerUiState
import com.yandex.passport.internal.ui.bouncer.model.BouncerWish
import kotlinx.coroutines.launch

/**
 * The sign-in screen the login router opens. It runs the bouncer's store ([BouncerActivityTwm])
 * with the login properties of its intent: the store loads the accounts and routes, and
 * [SlotBouncerRenderer] shows its states (loading, error, wait-for-network, wrong account), opens
 * the native sign-in screens for the fallback state through [FallbackContract] and ends the screen
 * with the store's result.
 */
internal class BouncerActivity : AppCompatActivity() {

    private val twm: BouncerActivityTwm by viewModels()

    private lateinit var component: BouncerActivityComponent
    private lateinit var reporter: BouncerReporter

    /**
     * Registered before the activity starts, as the result API requires. A cancelled native
     * screen cancels the bouncer: the account list it could go back to has no screen here, and
     * going back would route to the same native screens again.
     */
    private val fallbackLauncher = registerForActivityResult(FallbackContract()) { result ->
        reporter.reportFallbackResult(result.resultCode)
        component.wishSource.postWish(
            if (result.resultCode == Activity.RESULT_CANCELED) {
                BouncerWish.Cancel
            } else {
                BouncerWish.OnFallbackResult(result.resultCode, result.data)
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val globalComponent = DaggerWrapper.getPassportProcessGlobalComponent() as DaggerPassportProcessGlobalComponent
        val loginProperties = LoginPropertiesExtractor.extractLoginProperties(intent, globalComponent.properties)
        reporter = BouncerReporter(globalComponent.reportEventReporter, globalComponent.reportingFeature, globalComponent.accountsRetriever)
        val progressProperties = loginProperties.visualProperties?.getProgressProperties()?.toProgressPropertiesImpl()
            ?: ProgressPropertiesImpl.createDefault()
        val ui = BouncerActivityUi(this)
        component = globalComponent.createBouncerActivityComponent(this, ui, progressProperties)
        setContentView(ui.root)

        // The wish source is bound first: its flow keeps no wish that comes before a collector.
        lifecycleScope.launch {
            twm.bind(component.wishSource, component.renderer)
        }
        // A recreated screen opens with the same properties, which the store keeps running on.
        lifecycleScope.launch {
            component.wishSource.postWish(BouncerWish.ActivityOpen(loginProperties))
        }
    }

    /**
     * Opens the native sign-in screens for the fallback state; their result goes back to the
     * store as a wish.
     */
    fun launchFallback(fallback: BouncerUiState.Fallback) {
        reporter.reportFallbackLaunch(fallback)
        fallbackLauncher.launch(fallback)
    }

    companion object {
        fun createIntent(context: Context, loginProperties: LoginProperties): Intent =
            Intent(context, BouncerActivity::class.java).putExtras(loginProperties.toBundle())
    }
}
