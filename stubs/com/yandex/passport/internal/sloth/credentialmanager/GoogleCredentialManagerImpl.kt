// Stand-in for the SDK's credential manager over Google Play services, which can't be had here:
// no credentials are stored on the device, so none is found and none is saved.
package com.yandex.passport.internal.sloth.credentialmanager

import android.content.Context
import io.appmetrica.analytics.IReporterYandex

class GoogleCredentialManagerImpl(private val reporter: IReporterYandex) : CredentialManagerInterface {

    override fun prepare(context: Context) = Unit

    override suspend fun getCredential(
        isAutoSelectAllowed: Boolean,
        place: CredentialManagerPlace,
    ): Result<CredentialManagerInterface.Credentials.LoginPasswordCredentials> = noCredentials()

    override suspend fun getWebAuthnCredential(
        isAutoSelectAllowed: Boolean,
        place: CredentialManagerPlace,
        webauthnOptions: String,
    ): Result<CredentialManagerInterface.Credentials.LoginPasswordCredentials> = noCredentials()

    override suspend fun saveCredentials(
        credentials: CredentialManagerInterface.Credentials.LoginPasswordCredentials,
        place: CredentialManagerPlace,
    ): Boolean = false

    private fun noCredentials(): Result<CredentialManagerInterface.Credentials.LoginPasswordCredentials> =
        Result.failure(
            CredentialManagerInterface.CredentialManagerRequestException("No credentials stored", NoSuchElementException())
        )

    companion object {
        enum class CredentialManagerPlace { Login, AutoLogin }
    }
}
