/*
 * Shows the logout bottom sheet for one account and sends the user's choice on to a follow-up
 * screen. onCreate reads the logout properties from the launch extras, applies their theme to the
 * system bars and the Compose content, and builds a DI component bound to those properties for the
 * sheet. Choosing logout or delete starts another activity through one of the result launchers. A
 * finished result hides the sheet and passes the outcome back to this activity's caller, while
 * dismissing the sheet finishes with a fixed code.
 */
package com.yandex.passport.internal.ui.challenge.logout.bottomsheet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContract
import com.yandex.passport.api.PassportDeleteResult
import com.yandex.passport.api.toActivityResult
import com.yandex.passport.common.ui.compose.extractParams
import com.yandex.passport.common.ui.compose.isPassportInDarkMode
import com.yandex.passport.common.ui.compose.systemBarStyleFor
import com.yandex.passport.common.ui.compose.theme.PassportTheme
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.di.component.createLogoutBottomSheetComposeComponentBuilder
import com.yandex.passport.internal.flags.PassportFlags
import com.yandex.passport.internal.properties.PassportDeleteAccountPropertiesImpl
import com.yandex.passport.internal.properties.PassportLogoutPropertiesImpl
import com.yandex.passport.internal.ui.finishWithResult
import com.yandex.passport.internal.ui.finishWithResultCode
import com.yandex.passport.internal.ui.showError
import com.yandex.passport.internal.ui.challenge.delete.DeleteForeverActivity
import com.yandex.passport.internal.ui.challenge.logout.LogoutBehaviour
import com.yandex.passport.internal.ui.challenge.logout.LogoutComposeActivity
import com.yandex.passport.internal.ui.challenge.logout.toLogoutProperties

internal class LogoutBottomSheetComposeActivity : ComponentActivity() {

    /**
     * Passed to the sheet as shouldShow, and cleared just before finishing with a child activity's
     * result.
     */
    private var visible = true

    /**
     * These are field initializers because the Activity Result API requires registration before
     * the activity reaches STARTED, and registering later, for example inside a click handler,
     * throws. Both logout launchers report the raw result code to onLogoutResult, and both delete
     * launchers report a parsed PassportDeleteResult to onDeleteResult.
     */
    private val logoutLauncher = registerForActivityResult(ActualLogoutContract(), ::onLogoutResult)
    private val composeLogoutLauncher = registerForActivityResult(ComposeLogoutContract(), ::onLogoutResult)
    private val deleteLauncher = registerForActivityResult(ActualDeleteContract(), ::onDeleteResult)
    private val composeDeleteLauncher = registerForActivityResult(ActualDeleteContract(), ::onDeleteResult)

    /**
     * A cancelled deletion leaves the sheet open so the user can pick another action. Any other
     * result, success or failure, hides the sheet and is converted into this activity's result for
     * the caller.
     */
    private fun onDeleteResult(result: PassportDeleteResult) = when (result) {
        PassportDeleteResult.Cancelled -> Unit
        else -> {
            visible = false
            finishWithResult(this, result.toActivityResult())
        }
    }

    /**
     * Every logout outcome, cancellation included, ends this activity and forwards the child's
     * result code unchanged.
     */
    private fun onLogoutResult(result: Int) {
        visible = false
        finishWithResultCode(this, result)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // extractParams yields a Result, and on failure the getOrElse branch shows the error
        // without setting any content. The raw properties object is kept alongside the converted
        // LogoutProperties because the logout launchers take the impl type and the delete request
        // copies fields from it.
        extractParams("PassportLogoutProperties", PassportLogoutPropertiesImpl.Companion::fromBundle)
            .onSuccess { properties ->
                val logoutProperties = properties.toLogoutProperties()

                // Both bars get the same style, derived from the requested theme, so they match
                // the dark or light choice passed to PassportTheme below.
                enableEdgeToEdge(
                    statusBarStyle = systemBarStyleFor(logoutProperties.theme),
                    navigationBarStyle = systemBarStyleFor(logoutProperties.theme),
                )

                // Built once per onCreate with these properties bound; the screen takes its
                // reporter, flags and view-model factory from this component.
                val component = DaggerWrapper.component.createLogoutBottomSheetComposeComponentBuilder()
                    .setProperties(logoutProperties)
                    .build()

                setContent {
                    PassportTheme(
                        isDarkTheme = isPassportInDarkMode(logoutProperties.theme),
                    ) {
                        LogoutBottomSheetComposeScreen(
                            component = component,
                            shouldShow = visible,
                            onError = { showError(this, it) },
                            onLogout = { behaviour ->
                                if (component.flagRepository.getFlagValue(PassportFlags.USE_COMPOSE_LOGOUT)) {
                                    // The USE_COMPOSE_LOGOUT flag is read on each tap, not once at
                                    // creation.
                                    composeLogoutLauncher.launch(properties to behaviour)
                                } else {
                                    logoutLauncher.launch(properties to behaviour)
                                }
                            },
                            onDelete = {
                                val deleteProperties = PassportDeleteAccountPropertiesImpl(
                                    uid = properties.uid,
                                    progressProperties = properties.progressProperties,
                                    theme = properties.theme,
                                    additionalParams = properties.headers,
                                )

                                if (component.flagRepository.getFlagValue(PassportFlags.USE_COMPOSE_DELETE_ACCOUNT)) {
                                    // The delete request copies uid, progress properties and theme
                                    // from the logout request and carries its headers as
                                    // additionalParams. The USE_COMPOSE_DELETE_ACCOUNT flag picks
                                    // the launcher on each tap.
                                    composeDeleteLauncher.launch(deleteProperties)
                                } else {
                                    deleteLauncher.launch(deleteProperties)
                                }
                            },
                            onExit = {
                                // Result code reported when the sheet is dismissed without any action
                                setResult(4)
                                finish()
                            }
                        )
                    }
                }
            }
            .getOrElse { showError(this, it) }
    }

    /**
     * Turns a properties and behaviour pair into an intent for LogoutComposeActivity. The parsed
     * result is only the result code; any returned intent is ignored.
     */
    private class ActualLogoutContract : ActivityResultContract<Pair<PassportLogoutPropertiesImpl, LogoutBehaviour>, Int>() {
        override fun createIntent(context: Context, input: Pair<PassportLogoutPropertiesImpl, LogoutBehaviour>): Intent {
            return LogoutComposeActivity.createIntent(context, input.first, input.second)
        }

        override fun parseResult(resultCode: Int, intent: Intent?) = resultCode
    }

    private class ComposeLogoutContract : ActivityResultContract<Pair<PassportLogoutPropertiesImpl, LogoutBehaviour>, Int>() {
        override fun createIntent(context: Context, input: Pair<PassportLogoutPropertiesImpl, LogoutBehaviour>): Intent {
            return LogoutComposeActivity.createIntent(context, input.first, input.second)
        }

        override fun parseResult(resultCode: Int, intent: Intent?) = resultCode
    }

    /**
     * parseResult hands both the result code and the returned intent to
     * PassportDeleteResult.fromResult, so the outcome can carry data from the delete screen.
     */
    private class ActualDeleteContract : ActivityResultContract<PassportDeleteAccountPropertiesImpl, PassportDeleteResult>() {
        override fun createIntent(context: Context, input: PassportDeleteAccountPropertiesImpl): Intent =
            DeleteForeverActivity.newIntent(context, input)

        override fun parseResult(resultCode: Int, intent: Intent?) =
            PassportDeleteResult.fromResult(resultCode, intent)
    }
}
