/*
 * getProxy goes through createProxy, which always returns null, so no proxy is provided.
 */
package com.yandex.payment.sdk.core.utils

import com.yandex.xplat.common.StethoProxy

internal abstract class StethoProxyRealImpl : StethoProxy {
    companion object {
        fun getProxy(): StethoProxy? = createProxy()
        fun createProxy(): StethoProxy? = null
    }
}
