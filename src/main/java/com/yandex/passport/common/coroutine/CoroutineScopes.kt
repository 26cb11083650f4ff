package com.yandex.passport.common.coroutine

import kotlinx.coroutines.CoroutineScope

interface CoroutineScopes {
    /**
     * Lives as long as the process; its failures don't cancel it.
     */
    val appScope: CoroutineScope

    /**
     * For work started by a screen; bound to the main thread.
     */
    val activityScope: CoroutineScope
}
