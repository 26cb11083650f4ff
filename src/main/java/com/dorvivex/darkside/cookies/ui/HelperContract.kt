package com.dorvivex.darkside.cookies.ui

import android.app.Activity
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import kotlin.reflect.KClass

/**
 * Starts [activity] with the input put into the intent's extras by [toBundle]; an OK result with
 * extras is read back by [fromBundle], any other result gives null.
 */
class HelperContract<I, O>(
    private val activity: KClass<out Activity>,
    private val toBundle: (I) -> Bundle,
    private val fromBundle: (Bundle) -> O?
) : ActivityResultContract<I, O?>() {

    override fun createIntent(context: Context, input: I): Intent =
        Intent(context, activity.java).putExtras(toBundle(input))

    override fun parseResult(resultCode: Int, intent: Intent?): O? {
        if (resultCode != RESULT_OK) return null
        val extras = intent?.extras ?: return null
        return fromBundle(extras)
    }
}
