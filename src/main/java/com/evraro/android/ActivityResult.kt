/*
 * Pairs a result code with the returned data intent, which may be null.
 */
package com.evraro.android

import android.content.Intent

data class ActivityResult(
    val code: ResultCode,
    val intent: Intent?
) {

}
