package com.yandex.fintechsdk.core.utils.api.useragent

fun interface UserAgentProvider {
    /**
     * The User-Agent header value sent with every request.
     */
    fun get(): String
}
