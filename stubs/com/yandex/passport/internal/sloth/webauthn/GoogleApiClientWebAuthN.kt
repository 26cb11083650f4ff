// Stand-in for the SDK's WebAuthn client over Google Play services' FIDO API, which can't be had
// here: no security key or passkey is present, so every operation fails.
package com.yandex.passport.internal.sloth.webauthn

import androidx.fragment.app.FragmentActivity
import com.yandex.passport.internal.flags.FlagRepository

internal class GoogleApiClientWebAuthN(private val flagRepository: FlagRepository) : WebAuthNClient {

    override fun setActivity(activity: FragmentActivity) = Unit

    override suspend fun createCredential(data: String): Result<String> = unavailable()

    override suspend fun getAssertion(data: String): Result<String> = unavailable()

    override fun cancel(): Result<Unit> = unavailable()

    private fun <T> unavailable(): Result<T> = Result.failure(IllegalStateException("No FIDO client on this device"))
}
