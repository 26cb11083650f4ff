/*
 * Saves a login and password through the credential manager from a short-lived activity. newIntent
 * packs the credentials into the intent extras. onCreate prepares the manager with this activity,
 * reads the credentials back from its own intent and saves them in lifecycleScope. The activity
 * finishes once saving returns, whatever its Boolean outcome, and sets no result.
 */
package com.yandex.passport.internal.sloth.credentialmanager

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.lifecycleScope
import com.evraro.cookies.android.createIntent
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 1)
class SaveCredentialManagerActivity : AppCompatActivity() {
    companion object {
        fun newIntent(
                context: Context,
                credentials: CredentialManagerInterface.Credentials.LoginPasswordCredentials
        ) = createIntent(
                context,
                SaveCredentialManagerActivity::class.java,
                Bundle().apply { putAll(credentials.toBundle()) }
        )
                .apply {
                    // This flag lets the intent be started from a context that is not an activity,
                    // such as the application context.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val dependencies: PassportProcessGlobalComponent = DaggerWrapper.getPassportProcessGlobalComponent()
        val manager = dependencies.credentialManagerInterface
        manager.prepare(this)

        // A missing or differently typed credential becomes null through the safe cast, and then
        // nothing is saved.
        val credentials = CredentialManagerInterface.Credentials.fromIntent(intent)
                as? CredentialManagerInterface.Credentials.LoginPasswordCredentials

        lifecycleScope.launch {
            if (credentials != null) {
                manager.saveCredentials(
                        credentials = credentials,
                        place = GoogleCredentialManagerImpl.Companion.CredentialManagerPlace.AutoLogin
                )
            }
            finish()
        }
    }
}
