// Stand-in for the browser RTM library's value provider, which can't be had here.
package com.yandex.browser.rtm

fun interface Provider<T> {
    fun get(): T
}

object NullStringProvider : Provider<String?> {
    override fun get(): String? = null
}
