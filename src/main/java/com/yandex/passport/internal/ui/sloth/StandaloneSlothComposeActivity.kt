/*
 * Hosts a standalone Compose screen for the sloth web flow, started through the nested contract
 * with its properties packed into the intent extras. onCreate reads those properties, builds the
 * per-screen component, starts the view model and sets the Compose content. It then collects two
 * view-model flows in the lifecycle scope: external requests and terminal events. Login and error
 * events become activity results, while a close event or the choose-account request ends the
 * activity. Unknown requests or events are reported, and asserted on when assertions are enabled;
 * if the properties cannot be read, a failure result is set and nothing else is built.
 */
package com.yandex.passport.internal.ui.sloth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.evraro.android.ActivityResult
import com.evraro.android.ResultCode
import com.evraro.cookies.android.intent
import com.evraro.visum.alert.AlertBuilder
import com.evraro.visum.alert.positiveButton
import com.yandex.passport.R
import com.yandex.passport.api.toActivityResult
import com.yandex.passport.common.logger.KAssert
import com.yandex.passport.common.ui.compose.extractParams
import com.yandex.passport.common.ui.compose.isPassportInDarkMode
import com.yandex.passport.common.ui.compose.systemBarStyleFor
import com.yandex.passport.common.ui.compose.theme.PassportTheme
import com.yandex.passport.common.ui.progress.ProgressAnimation
import com.yandex.passport.common.ui.progress.ProgressBackground
import com.yandex.passport.common.ui.progress.ProgressProperties
import com.yandex.passport.common.ui.progress.ProgressSize
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.di.component.createStandaloneSlothComposeComponentBuilder
import com.yandex.passport.internal.report.reporters.WebAmReporter
import com.yandex.passport.internal.sloth.toFailedResult
import com.yandex.passport.internal.sloth.toLoggedInResult
import com.yandex.passport.internal.ui.setFailureResult
import com.yandex.passport.internal.ui.setResult
import com.yandex.passport.sloth.FailedToProcessCurrentAuth
import com.yandex.passport.sloth.SlothClosedResult
import com.yandex.passport.sloth.SlothErrorResult
import com.yandex.passport.sloth.SlothExternalRequest
import com.yandex.passport.sloth.SlothLoginResult
import com.yandex.passport.sloth.ui.SlothScreenContent
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class StandaloneSlothComposeActivity : ComponentActivity() {

    /**
     * Launch contract for this activity: the caller passes properties and gets back the raw result
     * code and the returned intent, wrapped in ActivityResult.
     */
    class StandaloneSlothComposeContract : ActivityResultContract<StandaloneSlothProperties, ActivityResult>() {

        override fun createIntent(context: Context, input: StandaloneSlothProperties): Intent {
            // The properties travel as a bundle copied into a fresh extras bundle, and onCreate
            // reads them back with StandaloneSlothProperties.from.
            val extras = Bundle().apply { putAll(input.toBundle()) }
            return context.intent(StandaloneSlothComposeActivity::class.java, extras)
        }

        /**
         * Only OK and CANCELED map to named codes and any other value is kept as is, so the custom
         * code set for the choose-account request, 666, arrives as ResultCode.Other(666).
         */
        override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
            return ActivityResult(
                code = when (resultCode) {
                    Activity.RESULT_OK -> ResultCode.Ok
                    Activity.RESULT_CANCELED -> ResultCode.Cancelled
                    else -> ResultCode.Other(code = resultCode)
                },
                intent = intent
            )
        }
    }

    /**
     * Created lazily on first access with the factory taken from component, so component must be
     * assigned before this property is touched; onCreate assigns it before calling start.
     */
    private val viewModel: StandaloneSlothComposeViewModel by viewModels { component.viewModelFactory }

    /**
     * Assigned only when the properties are extracted successfully; on the failure path it stays
     * unset, and neither the view model nor the flows are used.
     */
    lateinit var component: StandaloneSlothComposeComponent

    /**
     * Converts the sloth error into a failed passport result and stores it as the activity result;
     * this method calls no finish of its own.
     */
    private fun setErrorResult(result: SlothErrorResult) {
        setResult(result.toFailedResult().toActivityResult())
    }

    private fun setLoginResult(result: SlothLoginResult) {
        setResult(result.toLoggedInResult().toActivityResult())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // extractParams yields a Result: success runs the whole setup below, and failure only sets
        // a failure result.
        extractParams("SlothProperties", StandaloneSlothProperties.Companion::from)
            .onSuccess { properties ->
                val theme = properties.theme
                val systemBarStyle = systemBarStyleFor(theme)
                // Both system bars get the style derived from the theme in the properties.
                enableEdgeToEdge(statusBarStyle = systemBarStyleFor(theme), navigationBarStyle = systemBarStyle)
                // The component is built once per activity instance from the fixed default
                // progress look, this activity and the sloth params; its factory, white-label flag
                // and reporter are all read below.
                component = DaggerWrapper.component.createStandaloneSlothComposeComponentBuilder()
                    .progressProperties(
                        ProgressProperties(
                            ProgressAnimation.Default(),
                            ProgressSize.Default,
                            ProgressBackground.Default,
                            true
                        )
                    )
                    .activity(this)
                    .params(properties.params)
                    .build()

                viewModel.start()

                setContent {
                    // Dark mode follows the theme from the properties, while the white-label flag
                    // comes from the component.
                    PassportTheme(isDarkTheme = isPassportInDarkMode(theme), isWhiteLabel = component.isWhiteLabel) {
                        SlothScreenContent(component)
                    }
                }

                val webAmReporter = component.webAmReporter

                // Collection runs in lifecycleScope, so it stops when the activity is destroyed.
                viewModel.slothStateFlow
                    .onEach { request ->
                        when (request) {
                            // Only the choose-account request is handled: the activity closes with
                            // a custom code that the contract returns as ResultCode.Other.
                            SlothExternalRequest.ChooseAccount -> {
                                // Custom result code for the choose-account request
                                setResult(666)
                                finish()
                            }
                            else -> {
                                // Every other request is reported by its toString text and
                                // otherwise ignored; the assert below is checked only when
                                // assertions are enabled.
                                webAmReporter.reportUnsupportedEvent(
                                    request.toString(),
                                    WebAmReporter.Companion.EventPlace.STANDALONE
                                )
                                if (KAssert.isEnabled()) {
                                    KAssert.fail("$request is not supported at standalone sloth")
                                }
                            }
                        }
                    }
                    .launchIn(lifecycleScope)

                // Terminal events from the sloth session decide the activity result and when the
                // screen closes.
                viewModel.slothEventFlow
                    .onEach { result ->
                        when (result) {
                            is SlothClosedResult -> {
                                finish()
                            }
                            is SlothLoginResult -> {
                                // Stores the login result without finishing here, so the activity
                                // stays open until a close event or some other finish.
                                setLoginResult(result)
                            }
                            // when takes the first matching branch, so this object is handled
                            // before the general SlothErrorResult case below.
                            FailedToProcessCurrentAuth -> {
                                // setCancelable(false) leaves the positive button, which finishes
                                // the activity, as the way out of the dialog; no result is set on
                                // this path.
                                AlertBuilder(this, -1).apply {
                                    setMessage(R.string.passport_fatal_error_dialog_text)
                                    setTitle(R.string.passport_error_unknown)
                                    setCancelable(false)
                                    positiveButton(R.string.passport_fatal_error_dialog_button) {
                                        finish()
                                    }
                                }.show()
                            }
                            is SlothErrorResult -> {
                                setErrorResult(result)
                            }
                            else -> {
                                // Unexpected events are asserted on when assertions are enabled
                                // and reported with their describe text, unlike the toString text
                                // used for requests above.
                                if (KAssert.isEnabled()) {
                                    KAssert.fail("$result is not supported at standalone sloth")
                                }
                                webAmReporter.reportUnsupportedEvent(
                                    result.describe(),
                                    WebAmReporter.Companion.EventPlace.STANDALONE
                                )
                            }
                        }
                    }
                    .launchIn(lifecycleScope)
            }
            .onFailure { exception ->
                setFailureResult(exception)
            }
    }
}
