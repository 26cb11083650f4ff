package com.yandex.passport.sloth.ui

import kotlinx.coroutines.flow.StateFlow

interface SlothNetworkStatus {
    /**
     * A new collector gets the current status at once; null until the status is first read.
     */
    val statusFlow: StateFlow<NetworkStatus?>
}
