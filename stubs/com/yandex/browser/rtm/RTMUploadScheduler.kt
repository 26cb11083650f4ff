// Stand-in for the browser RTM library's upload scheduler, which can't be had here.
package com.yandex.browser.rtm

/**
 * Receives each encoded event payload that a builder sends.
 */
fun interface RTMUploadScheduler {
    fun schedule(payload: String)
}
