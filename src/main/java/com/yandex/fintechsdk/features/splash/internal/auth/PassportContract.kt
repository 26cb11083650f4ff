/*
 * Exposes the passport adapter as an activity-result contract. Launching it with no input opens
 * the adapter's login screen. The returned result is turned into a uid, or into null.
 */
package com.yandex.fintechsdk.features.splash.internal.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.yandex.finsdtechsdk.adapters.passport.sdk.api.PassportAdapter
import com.yandex.fintechsdk.entities.environment.DefaultEnvironment

internal class PassportContract(
    private val environment: DefaultEnvironment,
    private val passportAdapter: PassportAdapter,
) : ActivityResultContract<Unit, Long?>() {

    override fun parseResult(
        resultCode: Int,
        intent: Intent?,
    ): Long? =
        if (intent != null && resultCode == Activity.RESULT_OK)
            /**
             * The uid is read only for an OK result that carries an intent. A cancelled result or
             * a missing intent gives null without calling the adapter.
             */
            passportAdapter.extractUid(intent)
        else null

    /**
     * The flag passed to the adapter is true only for the TESTING environment.
     */
    override fun createIntent(
        context: Context,
        input: Unit,
    ): Intent =
        passportAdapter.createLoginIntent(
            context,
            environment == DefaultEnvironment.TESTING,
        )
}
