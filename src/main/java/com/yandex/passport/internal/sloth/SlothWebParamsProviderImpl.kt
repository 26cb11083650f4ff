package com.yandex.passport.internal.sloth

import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.common.common.ApplicationDetailsProvider
import com.yandex.passport.common.value.Uuid
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.internal.report.CommonParamsProvider
import com.yandex.passport.sloth.dependencies.SlothWebParamsProvider

internal class SlothWebParamsProviderImpl(
    private val analyticsHelper: AnalyticsHelper,
    private val applicationDetailsProvider: ApplicationDetailsProvider,
    private val commonParamsProvider: CommonParamsProvider,
    private val properties: Properties,
) : SlothWebParamsProvider {
    override suspend fun getSlothWebParams(): Map<String, String> {
        val params = analyticsHelper.buildWebAmParams(
            applicationDetailsProvider.applicationPackageName,
            applicationDetailsProvider.applicationVersion
        )
        // With Map plus, the right side wins on duplicate keys, so common params override the web
        // AM params and origin overrides both.
        return params + commonParamsProvider.buildCommonParams().associate { it.name to it.value } + buildOriginParam()
    }

    override suspend fun getUuid(): Uuid? = analyticsHelper.getUuid()

    private fun buildOriginParam(): Map<String, String> {
        val origin = properties.origin
        // A null or blank origin adds no key at all rather than an empty "origin" entry.
        return if (origin.isNullOrBlank()) {
            emptyMap()
        } else {
            mapOf("origin" to origin)
        }
    }
}
