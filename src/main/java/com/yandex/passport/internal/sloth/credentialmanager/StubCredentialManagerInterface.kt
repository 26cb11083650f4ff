/*
 * Implements a credential manager that reaches no credential store. Every request fails, saving
 * reports false, and prepare keeps no state. Callers such as the request activity see the failure
 * and simply finish.
 */
package com.yandex.passport.internal.sloth.credentialmanager

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import com.evraro.cookies.failure
import com.yandex.passport.internal.sloth.credentialmanager.GoogleCredentialManagerImpl.Companion.CredentialManagerPlace
import kotlin.NotImplementedError

@StabilityInferred(parameters = 1)
class StubCredentialManagerInterface : CredentialManagerInterface {
    override suspend fun getCredential(
            isAutoSelectAllowed: Boolean,
            place: CredentialManagerPlace
    ): Result<CredentialManagerInterface.Credentials.LoginPasswordCredentials> {
        // The failure carries a CredentialManagerRequestException whose cause is
        // NotImplementedError, so exceptionOrNull() is never null for this result.
        return failure(
                CredentialManagerInterface.CredentialManagerRequestException(
                        message = "Stub implementation",
                        cause = NotImplementedError()
                )
        )
    }

    override suspend fun saveCredentials(
            credentials: CredentialManagerInterface.Credentials.LoginPasswordCredentials,
            place: CredentialManagerPlace
    ): Boolean {
        // False tells callers that nothing was saved.
        return false
    }

    override suspend fun getWebAuthnCredential(
            isAutoSelectAllowed: Boolean,
            place: CredentialManagerPlace,
            webauthnOptions: String
    ): Result<CredentialManagerInterface.Credentials.LoginPasswordCredentials> {
        // Fails the same way as getCredential; webauthnOptions is never read.
        return failure(
                CredentialManagerInterface.CredentialManagerRequestException(
                        message = "Stub implementation",
                        cause = NotImplementedError()
                )
        )
    }

    override fun prepare(context: Context) {}
}
