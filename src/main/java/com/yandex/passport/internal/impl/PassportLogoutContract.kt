/*
 * Activity-result contract for logout that leaves intent building to the injected
 * KPassportIntentFactory, so any hooks that factory applies still run. It maps the result code and
 * the possibly null Intent to a PassportLogoutResult.
 */
package com.yandex.passport.internal.impl

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.yandex.passport.api.KPassportIntentFactory
import com.yandex.passport.api.PassportLogoutProperties
import com.yandex.passport.api.PassportLogoutResult

class PassportLogoutContract(
    private val intentFactory: KPassportIntentFactory
) : ActivityResultContract<PassportLogoutProperties, PassportLogoutResult>() {
    override fun createIntent(context: Context, input: PassportLogoutProperties): Intent {
        return intentFactory.createIntent(context, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): PassportLogoutResult {
        return PassportLogoutResult.fromActivityResult(resultCode, intent)
    }
}
