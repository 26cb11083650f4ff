/*
 * Shows a dialog-styled retry screen for a failed auto login. The theme comes from the properties,
 * the view model is built with the credentials and the temporary-error flag, and its streams drive
 * the message, the retry button and the progress. When the view model emits a uid, that account
 * becomes current and the activity finishes with RESULT_OK and the environment and uid in extras.
 * The cancel button finishes with RESULT_CANCELED.
 */
package com.yandex.passport.internal.ui.autologin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.yandex.passport.R
import com.yandex.passport.api.PassportTheme
import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.account.CurrentAccountStorage
import com.yandex.passport.internal.di.component.DaggerPassportProcessGlobalComponent
import com.yandex.passport.internal.entities.UserCredentials
import com.yandex.passport.internal.properties.AutoLoginProperties
import com.yandex.passport.internal.ui.BaseActivity

/**
 * Offers to sign in again with the credentials an auto login failed with
 * ([com.yandex.passport.internal.impl.KPassportLimitedIntentFactoryImpl.createAutoLoginRetryIntent]).
 * The signed-in account becomes the current one and goes back as the login result
 * [com.yandex.passport.api.Passport.createPassportLoginResult] reads; cancelling gives
 * RESULT_CANCELED.
 */
internal class AutoLoginRetryActivity : BaseActivity() {

    private lateinit var viewModel: AutoLoginRetryViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // Missing extras throw IllegalStateException at once, because the properties and the
        // temporary flag are both read from this bundle.
        val extras = checkNotNull(intent.extras) { "AutoLoginRetryActivity needs the properties and credentials extras" }
        val properties = AutoLoginProperties.fromBundle(extras)
        // The theme has to be set before super.onCreate so that the dialog style applies to the
        // window and to the inflated layout.
        setTheme(
            if (properties.theme == PassportTheme.DARK) R.style.Theme_AppCompat_Dialog
            else R.style.Theme_AppCompat_Light_Dialog
        )
        super.onCreate(savedInstanceState)
        // A missing credentials extra throws instead of showing a screen with no login in its
        // title.
        val credentials = checkNotNull(intent.getParcelableExtra<UserCredentials>(KEY_CREDENTIALS)) {
            "AutoLoginRetryActivity needs the credentials"
        }
        // An absent key reads as false.
        val isErrorTemporary = extras.getBoolean(KEY_IS_ERROR_TEMPORARY)
        // The cast exposes loginController, eventReporter and currentAccountStorage on the
        // generated component. It throws ClassCastException if the global component is another
        // implementation.
        val component = DaggerWrapper.getPassportProcessGlobalComponent() as DaggerPassportProcessGlobalComponent
        // The view model survives configuration changes, and create runs only when none is stored
        // yet, so the values captured here are used on the first creation only.
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                AutoLoginRetryViewModel(component.loginController, credentials, isErrorTemporary, component.eventReporter) as T
        })[AutoLoginRetryViewModel::class.java]

        setContentView(R.layout.passport_activity_autologin_retry)
        // A touch outside the dialog window does not close the screen.
        setFinishOnTouchOutside(false)
        val messageView = findViewById<TextView>(R.id.text_message)
        val retryButton = findViewById<Button>(R.id.button_retry)
        val progress = findViewById<View>(R.id.progress)
        findViewById<TextView>(R.id.text_title).text = getString(R.string.passport_autologin_retry_title, credentials.login)
        findViewById<Button>(R.id.button_cancel).setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
        // Retry only calls the view model; progress, the error kind and the uid come back through
        // the observers below.
        retryButton.setOnClickListener { viewModel.retry() }

        // Only a temporary failure (the network, an unreadable answer) is worth trying again.
        viewModel.errorTemporary.observe(this) { temporary ->
            messageView.setText(
                if (temporary) R.string.passport_autologin_retry_temporary_error
                else R.string.passport_autologin_retry_error
            )
            retryButton.visibility = if (temporary) View.VISIBLE else View.GONE
        }
        viewModel.inProgress.observe(this) { inProgress ->
            progress.visibility = if (inProgress) View.VISIBLE else View.GONE
            // The button stays disabled while the view model reports progress, so repeated taps
            // cannot start another attempt.
            retryButton.isEnabled = !inProgress
        }
        viewModel.uidEvent.observe(this) { uid -> finishWithUid(uid, component.currentAccountStorage) }
    }

    private fun finishWithUid(uid: Uid, currentAccountStorage: CurrentAccountStorage) {
        // The account is stored as current before the result is set and the activity finishes.
        currentAccountStorage.setCurrentUid(uid)
        val data = Intent()
            .putExtra(KEY_RESULT_ENVIRONMENT, uid.environment.integer)
            .putExtra(KEY_RESULT_UID, uid.value)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    private companion object {
        const val KEY_CREDENTIALS = "credentials"
        const val KEY_IS_ERROR_TEMPORARY = "is_error_temporary"
        const val KEY_RESULT_ENVIRONMENT = "passport-login-result-environment"
        const val KEY_RESULT_UID = "passport-login-result-uid"
    }
}
