/*
 * Extension helpers that end an activity by setting a result intent and then calling finish.
 * Failures go back in the "exception" extra with result code 13.
 */
package com.yandex.passport.internal.ui.challenge

import android.app.Activity
import android.content.Intent
import android.os.Bundle

internal fun Activity.finishWithException(exception: Exception) {
    val intent = Intent()
    intent.putExtra("exception", exception)
    setResult(13, intent)
    finish()
}

internal fun Activity.finishWithResult(resultCode: Int, extraBundle: Bundle?) {
    val intent = Intent()
    // A null bundle leaves the result intent without extras.
    extraBundle?.also { intent.putExtras(it) }
    setResult(resultCode, intent)
    finish()
}

internal fun Activity.finishWithThrowable(throwable: Throwable) {
    // Non-Exception throwables, such as Errors, are wrapped in a RuntimeException so they can use
    // the Exception-typed helper.
    finishWithException(throwable as? Exception ?: RuntimeException(throwable))
}
