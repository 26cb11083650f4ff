/*
 * Hosts the set-current-account challenge as a Compose screen and turns its outcome into an
 * activity result. onCreate parses SetCurrentAccountProperties from the launch parameters and
 * finishes at once with the throwable if that fails. Otherwise it styles the bars and theme from
 * those properties and shows SetCurrentComposeScreen, whose three callbacks handle exit, external
 * links and errors.
 */
package com.yandex.passport.internal.ui.challenge.changecurrent

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.yandex.passport.common.ui.compose.extractParams
import com.yandex.passport.common.ui.compose.isPassportInDarkMode
import com.yandex.passport.common.ui.compose.systemBarStyleFor
import com.yandex.passport.common.ui.compose.theme.PassportTheme
import com.yandex.passport.internal.account.toPassportUidImpl
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.properties.SetCurrentAccountPropertiesImpl
import com.yandex.passport.internal.ui.challenge.finishWithException
import com.yandex.passport.internal.ui.challenge.finishWithResult
import com.yandex.passport.internal.ui.challenge.finishWithThrowable
import com.yandex.passport.internal.uid.PassportUidBundleMapper
import com.yandex.passport.internal.util.startActivitySafely

internal class SetCurrentComposeActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        val maybeProperties = extractParams(
            "SetCurrentAccountProperties",
            SetCurrentAccountPropertiesImpl.Companion::fromBundle
        )
        // Even on failure super.onCreate must run before finishing, as Android requires it; the
        // return keeps later setup away from the missing properties.
        maybeProperties.exceptionOrNull()?.let { throwable ->
            super.onCreate(savedInstanceState)
            finishWithThrowable(throwable)
            return
        }
        // Extraction succeeded here, so getOrThrow returns the value.
        val properties = toSetCurrentAccountProperties(maybeProperties.getOrThrow())
        // Bar styles come from the parsed theme, so this waits for the properties yet still
        // precedes super.onCreate.
        enableEdgeToEdge(
            statusBarStyle = systemBarStyleFor(properties.theme),
            navigationBarStyle = systemBarStyleFor(properties.theme)
        )
        super.onCreate(savedInstanceState)

        setContent {
            PassportTheme(
                isDarkTheme = isPassportInDarkMode(properties.theme),
                isWhiteLabel = DaggerWrapper.getComponent().properties.isWhiteLabel
            ) {
                SetCurrentComposeScreen(
                    properties = properties,
                    onExit = { changeMade -> this.handleExitResult(properties, changeMade) },
                    onOpenExternalUrl = { this.openExternalUrl(it) },
                    onError = { this.showError(it) }
                )
            }
        }
    }

    private fun handleExitResult(
        properties: SetCurrentAccountProperties,
        changeMade: Boolean?,
    ) {
        // Only an explicit true counts as a change: false and null both leave uid null and pick
        // code 6, so for changeMade = null the result is code 6 with no bundle.
        val uid = properties.uid.takeIf { changeMade == true }
        val code = if (changeMade == true) RESULT_OK else 6
        val data = uid?.toPassportUidImpl()?.let { PassportUidBundleMapper.toBundle(it) }
        finishWithResult(code, data)
    }

    private fun openExternalUrl(url: String) {
        startActivitySafely(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    private fun showError(throwable: Exception) {
        finishWithException(throwable)
    }
}
