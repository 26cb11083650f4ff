/*
 * Posts a lambda after a delay in any time unit, which is converted to milliseconds (2 SECONDS
 * becomes 2000).
 */
package com.yandex.alicekit.core.utils

import android.os.Handler
import java.util.concurrent.TimeUnit

/**
 * Kotlin extension for [Handler.postDelayed].
 */
fun Handler.postDelayed(
        delay: Long,
        timeUnit: TimeUnit = TimeUnit.MILLISECONDS,
        runnable: () -> Unit
): Boolean {
    return postDelayed(Runnable(runnable), timeUnit.toMillis(delay))
}
