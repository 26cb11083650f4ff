/*
 * Resolves a promise with the AppMetrica UUID for the given context, or with an empty string when
 * AppMetrica returns null.
 */
package com.yandex.payment.sdk.core.utils

import android.content.Context
import com.yandex.xplat.common.XPromise
import com.yandex.xplat.common.promise
import com.yandex.xplat.payment.sdk.MetricUuidProviderService
import io.appmetrica.analytics.AppMetrica

class MetricUuidProviderImpl(private val context: Context) : MetricUuidProviderService {

    override fun fetchUuid(): XPromise<String> = promise { resolve, _ ->
        resolve(AppMetrica.getUuid(context) ?: "")
    }
}
