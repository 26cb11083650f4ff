/*
 * Supplies a metric UUID asynchronously as a promise.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.XPromise

public interface MetricUuidProviderService {
    public fun fetchUuid(): XPromise<String>
}
