// Stand-in for the browser RTM library's host delegates, which can't be had here.
package com.yandex.browser.rtm

fun interface AndroidThreadStatsTagDelegate {
    fun setThreadStatsTag(tag: Int)
}

fun interface AssertDelegate {
    fun fail(message: String)
}

fun interface LoggerDelegate {
    fun log(message: String)
}
