/*
 * Wraps an activity result code; OK and cancelled get singleton cases.
 */
package com.evraro.android

import android.app.Activity

sealed class ResultCode(val code: Int) {
    object Cancelled : ResultCode(Activity.RESULT_CANCELED)
    object Ok : ResultCode(Activity.RESULT_OK)
    class Other(code: Int) : ResultCode(code)
}
