/*
 * Builds ActivityResult values and moves Bundle extras into Intents.
 */
package com.yandex.passport.common.util

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult

fun activityResult(
    resultCode: Int,
    data: Intent? = null
) = ActivityResult(resultCode, data)

fun activityResultFromBundle(
    resultCode: Int,
    data: Bundle
) = ActivityResult(resultCode, data.bundleToIntent())

/**
 * Copies this bundle and then other into a new Bundle, so other wins on a shared key. Null inputs
 * are skipped, and the result is never null.
 */
fun Bundle?.mergeBundles(other: Bundle?) = Bundle().apply {
    if (this@mergeBundles != null) {
        putAll(this@mergeBundles)
    }
    if (other != null) {
        putAll(other)
    }
}

fun Bundle.bundleToIntent() = Intent().apply {
    putExtras(this@bundleToIntent)
}
