/*
 * Implements WebAuthNClient with no WebAuthn support: the activity is ignored and every operation
 * returns a failed Result holding an IllegalStateException.
 */
package com.yandex.passport.internal.sloth.webauthn

import androidx.fragment.app.FragmentActivity

internal class StubWebAuthNClient : WebAuthNClient {
    /**
     * Discards the activity; nothing keeps it.
     */
    override fun setActivity(activity: FragmentActivity) {}

    override suspend fun createCredential(data: String) = Result.failure<String>(IllegalStateException("Not supported"))

    override suspend fun getAssertion(data: String) = Result.failure<String>(IllegalStateException("Not supported"))

    override fun cancel() = Result.failure<Unit>(IllegalStateException("Not supported"))
}
