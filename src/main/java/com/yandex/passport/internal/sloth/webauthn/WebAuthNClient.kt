/*
 * WebAuthn operations: credential creation and assertion take string data and return a string
 * Result; cancel returns a Unit Result.
 */
package com.yandex.passport.internal.sloth.webauthn

import androidx.fragment.app.FragmentActivity

internal interface WebAuthNClient {
    fun setActivity(activity: FragmentActivity)

    suspend fun createCredential(data: String): Result<String>

    suspend fun getAssertion(data: String): Result<String>

    fun cancel(): Result<Unit>
}
