/*
 * Supplies, asynchronously, whether debranding is enabled, as a Boolean promise.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.XPromise

interface EnableDebrandingProviderService {
    fun fetchDebranding(): XPromise<Boolean>
}
