package com.yandex.passport.common.web

/**
 * What the SDK's web views add to the system user agent, so the servers tell the SDK's pages.
 */
object NetworkUtil {

    @JvmStatic
    fun userAgentSuffix(): String = com.yandex.passport.internal.util.NetworkUtil.sdkUserAgent
}
