/*
 * Activity that reads the deletion properties from its intent extras, builds the screen's
 * component from them and shows DeleteForeverScreen inside the passport theme. The screen reports
 * a DeleteResult, which is mapped to the public result type and returned to the caller as the
 * activity result. Links the page opens outside the screen go to an ACTION_VIEW intent.
 */
package com.yandex.passport.internal.ui.challenge.delete

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.yandex.passport.api.PassportDeleteResult
import com.yandex.passport.api.mapper.toAppTheme
import com.yandex.passport.api.toActivityResult
import com.yandex.passport.common.ui.compose.extractParams
import com.yandex.passport.common.ui.compose.isPassportInDarkMode
import com.yandex.passport.common.ui.compose.systemBarStyleFor
import com.yandex.passport.common.ui.compose.theme.PassportTheme
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.di.component.createDeleteForeverComposeComponentBuilder
import com.yandex.passport.internal.properties.PassportDeleteAccountPropertiesImpl
import com.yandex.passport.internal.ui.finishWithResult
import com.yandex.passport.internal.ui.showError
import com.yandex.passport.internal.util.startActivitySafely

/**
 * The delete-forever screen: the passport's account deletion page for the account, after which
 * the account leaves the device; it answers with a [PassportDeleteResult].
 */
internal class DeleteForeverActivity : ComponentActivity() {

    companion object {
        /**
         * The properties are stored as extras, and onCreate reads them back through
         * PassportDeleteAccountPropertiesImpl.from, so both sides share the same bundle format.
         */
        fun newIntent(context: Context, properties: PassportDeleteAccountPropertiesImpl): Intent =
            Intent(context, DeleteForeverActivity::class.java).putExtras(properties.toBundle())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // If the extras cannot be read, super.onCreate is still called before the error is shown.
        // Returning then means no component and no content are created.
        val properties = extractParams("PassportDeleteAccountProperties", PassportDeleteAccountPropertiesImpl.Companion::from)
            .getOrElse {
                super.onCreate(savedInstanceState)
                showError(this, it)
                return
            }
        val theme = properties.theme.toAppTheme()
        // The status and navigation bars take their style from the requested theme rather than
        // from the device setting.
        enableEdgeToEdge(
            statusBarStyle = systemBarStyleFor(theme),
            navigationBarStyle = systemBarStyleFor(theme),
        )
        super.onCreate(savedInstanceState)

        // A new component is built on every creation. The view model it supplies is kept in the
        // activity's ViewModelStore across configuration changes, so the store is not restarted.
        val component = DaggerWrapper.component.createDeleteForeverComposeComponentBuilder()
            .setProperties(properties)
            .build()

        setContent {
            PassportTheme(isPassportInDarkMode(theme)) {
                DeleteForeverScreen(
                    component,
                    onResult = { finishWithResult(this, it.toPassportDeleteResult().toActivityResult()) },
                    onOpenExternalUrl = { startActivitySafely(Intent(Intent.ACTION_VIEW, Uri.parse(it))) },
                )
            }
        }
    }

    /**
     * Maps the screen's results one to one onto the public ones. A failure is rebuilt through
     * fromResult with a fixed code and an intent whose exception extra holds the throwable. A
     * throwable that is not an Exception is first wrapped in a RuntimeException.
     */
    private fun DeleteResult.toPassportDeleteResult(): PassportDeleteResult = when (this) {
        DeleteResult.Success -> PassportDeleteResult.Success
        DeleteResult.Cancelled -> PassportDeleteResult.Cancelled
        DeleteResult.Forbidden -> PassportDeleteResult.Forbidden
        is DeleteResult.FailedWithException -> PassportDeleteResult.fromResult(
            13,
            Intent().putExtra("exception", throwable as? Exception ?: RuntimeException(throwable)),
        )
    }
}
