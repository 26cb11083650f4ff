package com.yandex.passport.sloth.ui

import kotlinx.coroutines.flow.StateFlow

interface SlothNetworkStatus {
    /**
     * A StateFlow always holds a value, so a new collector gets the current status at once.
     */
    val statusFlow: StateFlow<NetworkStatus>
}
