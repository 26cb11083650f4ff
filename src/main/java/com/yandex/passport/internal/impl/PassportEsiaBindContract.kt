/*
 * Activity-result contract for the bind flow. The public properties are converted to their
 * internal form and passed to EsiaBindActivity.createIntent, and the result code with the possibly
 * null returned Intent becomes a PassportEsiaBindResult.
 */
package com.yandex.passport.internal.impl

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.yandex.passport.api.PassportEsiaBindProperties
import com.yandex.passport.api.PassportEsiaBindResult
import com.yandex.passport.internal.properties.toEsiaBindProperties
import com.yandex.passport.internal.social.esia.EsiaBindActivity

class PassportEsiaBindContract : ActivityResultContract<PassportEsiaBindProperties, PassportEsiaBindResult>() {
    override fun createIntent(context: Context, input: PassportEsiaBindProperties): Intent {
        return EsiaBindActivity.createIntent(context, input.toEsiaBindProperties())
    }

    override fun parseResult(resultCode: Int, intent: Intent?): PassportEsiaBindResult {
        return PassportEsiaBindResult.fromActivityResult(resultCode, intent)
    }
}
