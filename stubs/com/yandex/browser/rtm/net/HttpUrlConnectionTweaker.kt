// Stand-in for the browser RTM library's connection hook, which can't be had here.
package com.yandex.browser.rtm.net

import java.net.HttpURLConnection

fun interface HttpUrlConnectionTweaker {
    fun tweak(connection: HttpURLConnection)
}
