/*
 * Asks the credential manager for a saved login and password, with auto-selection allowed, and
 * hands it back to the calling activity. The request runs in lifecycleScope after the manager is
 * prepared with this activity. On success the credential becomes an intent returned with
 * RESULT_OK; on failure the activity just finishes and leaves the default cancelled result.
 */
package com.yandex.passport.internal.sloth.credentialmanager

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.lifecycleScope
import com.yandex.passport.internal.di.DaggerWrapper
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
class RequestCredentialManagerActivity : AppCompatActivity() {
    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val dependencies = DaggerWrapper.getPassportProcessGlobalComponent()
        val manager = dependencies.credentialManagerInterface
        manager.prepare(this)

        lifecycleScope.launch {
            val credential = manager.getCredential(
                    isAutoSelectAllowed = true,
                    place = GoogleCredentialManagerImpl.Companion.CredentialManagerPlace.AutoLogin
            )

            // A Result is either a success or a failure, so exactly one of these two branches
            // finishes the activity.
            if (credential.isSuccess) {
                val intent = (credential.getOrNull() as CredentialManagerInterface.Credentials.LoginPasswordCredentials)
                        .toIntent()
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
            if (credential.exceptionOrNull() != null) {
                finish()
            }
        }
    }
}
