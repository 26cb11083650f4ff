/*
 * Turns a fixed intent into an activity result contract that takes no input and returns the result
 * code, wrapped, with the returned intent unparsed.
 */
package com.evraro.android.internal

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import com.evraro.android.ActivityResult
import com.evraro.android.ResultCode

class HelperContractNoParse(private val intent: Intent) : ActivityResultContract<Unit, ActivityResult>() {
    /**
     * Context and input are ignored; every launch sends the same stored intent.
     */
    override fun createIntent(context: Context, input: Unit): Intent = intent

    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
        // Any code other than OK or cancelled is kept as Other, e.g. 5 becomes Other(5).
        return ActivityResult(
            code = when (resultCode) {
                RESULT_OK -> ResultCode.Ok
                RESULT_CANCELED -> ResultCode.Cancelled
                else -> ResultCode.Other(resultCode)
            },
            intent = intent
        )
    }
}
