/*
 * Runs an account upgrade. onCreate reads the upgrade extras, shows a progress screen and collects
 * view-model events. A StartSloth event launches the standalone compose screen, and its returned
 * result goes through processResult into onResult. A Failed event shows a toast and reports a
 * failure through onResult directly. onResult runs the success or refuse use case and then sets
 * the activity result, so onCreate must have assigned upgraderExtras before any event or result is
 * handled.
 */
package com.yandex.passport.internal.ui.account_upgrade

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.evraro.android.ActivityResult
import com.yandex.passport.api.PassportAuthorizationResult
import com.yandex.passport.api.toActivityResult
import com.yandex.passport.api.mapper.toAppTheme
import com.yandex.passport.common.ui.AppTheme
import com.yandex.passport.common.ui.compose.isPassportInDarkMode
import com.yandex.passport.common.ui.compose.systemBarStyleFor
import com.yandex.passport.common.ui.compose.theme.PassportTheme
import com.yandex.passport.common.ui.progress.ProgressScreen
import com.yandex.passport.internal.account.passportUidToUid
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.di.component.accountUpgradeRefuseUseCase
import com.yandex.passport.internal.di.component.accountUpgradeSuccessUseCase
import com.yandex.passport.internal.di.component.viewModelsFactory
import com.yandex.passport.internal.flags.PassportFlags
import com.yandex.passport.internal.ui.setActivityResult
import com.yandex.passport.internal.ui.sloth.StandaloneSlothComposeActivity
import com.yandex.passport.internal.ui.sloth.StandaloneSlothProperties
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch

internal class AccountUpgraderActivity : AppCompatActivity() {

    private val viewModel by viewModels<AccountUpgraderViewModel> { createViewModelFactory() }
    /**
     * Assigned in onCreate from the intent extras; the StartSloth handler and the refuse branch of
     * onResult read it.
     */
    private lateinit var upgraderExtras: UpgraderExtras

    /**
     * Registered when the activity is constructed, since registerForActivityResult must be called
     * before the activity reaches STARTED.
     */
    private val standaloneSlothComposeLauncher = registerForActivityResult(StandaloneSlothComposeActivity.StandaloneSlothComposeContract()) {
        processResult(it)
    }

    private val component: PassportProcessGlobalComponent = DaggerWrapper.getPassportProcessGlobalComponent()

    private fun getComposeView(
        appTheme: AppTheme,
    ): View =
        ComposeView(context = this).apply {
            setContent {
                PassportTheme(isPassportInDarkMode(appTheme), component.properties.isWhiteLabel) {
                    ProgressScreen()
                }
            }
        }

    private fun createLegacyView(): View = AccountUpgraderActivityUi(this, component.properties.isWhiteLabel).root

    /**
     * Only a LoggedIn result counts as success, using the uid it carries; every other result,
     * including FailedWithException from a Failed event, runs the refuse use case with the uid
     * from the extras. The activity result is set in both cases, after the use case finishes.
     */
    private suspend fun onResult(authResult: PassportAuthorizationResult) {
        when (authResult) {
            is PassportAuthorizationResult.LoggedIn -> {
                component.accountUpgradeSuccessUseCase.execute(authResult.uid.passportUidToUid())
            }
            else -> {
                component.accountUpgradeRefuseUseCase.execute(upgraderExtras.uid)
            }
        }
        setActivityResult(this, authResult.toActivityResult())
    }

    private fun processResult(activityResult: ActivityResult) {
        val authResult = PassportAuthorizationResult.fromActivityResult(activityResult)
        // Not tied to the activity lifecycle, so the result is still reported if the activity goes away.
        CoroutineScope(NonCancellable).launch {
            onResult(authResult)
        }
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory =
        DaggerWrapper.getPassportProcessGlobalComponent().viewModelsFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Throws IllegalStateException when the intent has no extras, so the activity cannot run
        // without them.
        upgraderExtras = UpgraderExtras.fromBundle(intent.extras ?: error("no extras in $intent"))

        // The edge-to-edge flag picks the screen: with it, a Compose progress screen themed from
        // the extras; without it, the view-based layout.
        val view = if (component.flagRepository[PassportFlags.EDGE_TO_EDGE]) {
            val appTheme = upgraderExtras.theme.toAppTheme()
            val navigationBarStyle = systemBarStyleFor(appTheme)
            // Status and navigation bars get the same style, derived from the theme in the extras.
            enableEdgeToEdge(systemBarStyleFor(appTheme), navigationBarStyle)
            getComposeView(appTheme)
        } else {
            createLegacyView()
        }
        setContentView(view)

        lifecycleScope.launch {
            // Collection starts once the lifecycle reaches CREATED and is cancelled when the
            // activity is destroyed, so events that arrive during recreation wait for the next
            // collector.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.uiEvents.collect { event ->
                    when (event) {
                        is AccountUpgraderViewModel.UiEvent.StartSloth -> {
                            // The compose screen needs the theme from the extras; the view-based
                            // standalone screen is out of the build.
                            val appTheme = upgraderExtras.theme.toAppTheme()
                            standaloneSlothComposeLauncher.launch(StandaloneSlothProperties(appTheme, event.params))
                        }

                        is AccountUpgraderViewModel.UiEvent.Failed -> {
                            val message = "Error ${event.error}"
                            Toast.makeText(this@AccountUpgraderActivity, message, Toast.LENGTH_SHORT).show()
                            // Runs in the lifecycle-bound collector coroutine, unlike
                            // processResult, which runs onResult in a NonCancellable scope.
                            onResult(PassportAuthorizationResult.FailedWithException(event.error))
                        }
                    }
                }
            }
        }

        // The view model outlives configuration changes, so it receives the extras only on the
        // first creation and not again when the activity is recreated.
        if (savedInstanceState == null) {
            viewModel.setExtras(upgraderExtras)
        }
    }

    companion object
}
