/*
 * Hosts the logout challenge as a Compose screen and turns its outcome into an activity result.
 * createIntent packs the logout properties and the behaviour into intent extras. onCreate reads
 * them back, or finishes with the parse error. It then styles the system bars for the theme,
 * builds a DI component from the uid, theme, progress properties and behaviour, and hands it to
 * LogoutComposeScreen. The screen's exit, URL and error callbacks come back here, where exit
 * becomes a result code plus an optional uid bundle.
 */
package com.yandex.passport.internal.ui.challenge.logout

import android.content.Context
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
import com.yandex.passport.internal.di.component.createLogoutComposeComponentBuilder
import com.yandex.passport.internal.properties.PassportLogoutPropertiesImpl
import com.yandex.passport.internal.ui.challenge.finishWithException
import com.yandex.passport.internal.ui.challenge.finishWithResult
import com.yandex.passport.internal.ui.challenge.finishWithThrowable
import com.yandex.passport.internal.uid.PassportUidBundleMapper
import com.yandex.passport.internal.util.startActivitySafely

internal class LogoutComposeActivity : ComponentActivity() {

    companion object {
        const val ARG_LOGOUT_PROPERTIES = "LogoutProperties"

        /**
         * Both bundles are merged into one set of extras, so onCreate reads the properties and the
         * behaviour from the same intent; a key present in both keeps the behaviour's value, since
         * it is put last.
         */
        fun createIntent(context: Context, properties: PassportLogoutPropertiesImpl, behaviour: LogoutBehaviour): Intent {
            return Intent(context, LogoutComposeActivity::class.java).apply {
                putExtras(properties.toBundle())
                putExtras(behaviour.toBundle())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val properties = extractParams(ARG_LOGOUT_PROPERTIES, PassportLogoutPropertiesImpl.Companion::fromBundle)
            .getOrElse {
                // super.onCreate still has to run before returning, because Android requires it in
                // every onCreate; the activity then finishes with the parse failure and builds no
                // UI.
                super.onCreate(savedInstanceState)
                finishWithThrowable(it)
                return
            }
        val domainProperties = properties.toLogoutProperties()

        // Runs before super.onCreate, and styles both the status bar and the navigation bar from
        // the requested theme.
        enableEdgeToEdge(
            statusBarStyle = systemBarStyleFor(domainProperties.theme),
            navigationBarStyle = systemBarStyleFor(domainProperties.theme),
        )

        super.onCreate(savedInstanceState)

        // Falls back to DROP_CLIENT_TOKEN when the intent has no extras or fromBundle yields null.
        val logoutBehaviour = intent.extras?.let {
            LogoutBehaviour.fromBundle(it)
        } ?: LogoutBehaviour.DROP_CLIENT_TOKEN

        val component = DaggerWrapper.component.createLogoutComposeComponentBuilder()
            .setUid(domainProperties.uid)
            .setTheme(domainProperties.theme)
            .setProgressProperties(domainProperties.progressProperties)
            .setLogoutBehaviour(logoutBehaviour)
            .build()

        setContent {
            val isWhiteLabel = component.isWhiteLabel
            PassportTheme(isPassportInDarkMode(domainProperties.theme), isWhiteLabel) {
                LogoutComposeScreen(
                    component,
                    onExit = { finishWithResult(domainProperties, it) },
                    onOpenExternalUrl = { startActivitySafely(Intent(Intent.ACTION_VIEW, Uri.parse(it))) },
                    onError = { finishWithException(it) },
                )
            }
        }
    }

    // The uid is returned only when the challenge was passed; otherwise result code 6 without data.
    private fun finishWithResult(properties: LogoutProperties, success: Boolean?) {
        // takeIf keeps the uid only for an explicit true, so false and null are treated alike;
        // whether a uid remains then decides both the code and the extras.
        val uid = properties.uid.takeIf { success == true }
        finishWithResult(
            resultCode = if (uid != null) RESULT_OK else 6,
            extraBundle = uid?.toPassportUidImpl()?.let { PassportUidBundleMapper.toBundle(it) },
        )
    }
}
