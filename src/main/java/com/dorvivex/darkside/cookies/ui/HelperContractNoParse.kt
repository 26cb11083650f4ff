/*
 * Launches one fixed intent whatever the input. It returns the result code mapped to a ResultCode
 * and passes the returned intent on unread.
 */
package com.dorvivex.darkside.cookies.ui

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class HelperContractNoParse(private val intent: Intent) : ActivityResultContract<Unit, ActivityResult>() {
    override fun createIntent(context: Context, input: Unit) = intent
    override fun parseResult(resultCode: Int, intent: Intent?) = ActivityResult(
        when (resultCode) {
            RESULT_OK -> ResultCode.Ok
            RESULT_CANCELED -> ResultCode.Cancelled
            else -> ResultCode.Other(resultCode)
        },
        intent
    )
}
