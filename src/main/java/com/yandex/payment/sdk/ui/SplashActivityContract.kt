/*
 * Activity-result contract that starts the class named in the input bundle, passing that bundle as
 * extras, and wraps the returned code and intent in SplashResult.
 */
package com.yandex.payment.sdk.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract

internal class SplashActivityContract : ActivityResultContract<Bundle?, SplashResult>() {
    override fun createIntent(context: Context, input: Bundle?): Intent {
        // The input must be non-null and hold a Class under this key, otherwise the cast fails.
        return Intent(context, input?.getSerializable("com.yandex.payment.sdk.ui.network.extra.CLASS_NAME") as Class<*>).apply {
            putExtras(input)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): SplashResult {
        return SplashResult(resultCode, intent)
    }
}
