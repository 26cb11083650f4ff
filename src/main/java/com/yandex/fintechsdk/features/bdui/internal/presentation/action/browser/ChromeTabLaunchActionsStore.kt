package com.yandex.fintechsdk.features.bdui.internal.presentation.action.browser

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow

/**
 * A store for URLs that should be opened in a Chrome Tab.
 * This class holds at most one pending URL in a channel, dropping the oldest one on overflow.
 */
internal class ChromeTabLaunchActionsStore {
    /**
     * With capacity one and DROP_OLDEST, only the latest URL waits for a collector. Any earlier
     * pending URL is discarded. Each URL goes to only one collector.
     */
    private val channel = Channel<String>(capacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * A flow of URLs to open in a Chrome Tab.
     */
    val launchActions: Flow<String> = channel.receiveAsFlow()

    /**
     * Stores the URL to be opened later.
     *
     * @param url The URL to open.
     */
    fun launchUrl(url: String) {
        // The send never suspends. A new URL replaces one still pending.
        channel.trySend(url)
    }
}
