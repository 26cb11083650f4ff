package com.yandex.passport.internal.sloth

import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.common.common.ApplicationDetailsProvider
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.internal.report.CommonParamsProvider
import com.yandex.passport.sloth.dependencies.SlothWebParamsProvider

internal class SlothWebParamsProviderImpl(
    private val analyticsHelper: AnalyticsHelper,
    private val applicationDetailsProvider: ApplicationDetailsProvider,
    private val commonParamsProvider: CommonParamsProvider,
    private val properties: Properties,
) : SlothWebParamsProvider {
    override suspend fun getWebParams(): Map<String, String?> {
        val params = analyticsHelper.buildWebAmParams(
            applicationDetailsProvider.applicationPackageName,
            applicationDetailsProvider.applicationVersion
        )
        // With Map plus, the right side wins on duplicate keys, so common params override the web
        // AM params; the origin is added by the sloth from the login properties.
        return params + commonParamsProvider.buildCommonParams().associate { it.name to it.value }
    }

    override suspend fun getExtraWebParams(): Map<String, String?> = mapOf("uuid" to analyticsHelper.getUuid()?.value)
}
