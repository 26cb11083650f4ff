/*
 * Adapts BaseUrlDispatcher to the data layer by first mapping each DataEnvironment to an
 * Environment through EnvironmentDataMapper.
 */
package com.yandex.passport.internal.network

import com.yandex.passport.data.models.DataEnvironment
import com.yandex.passport.data.network.core.BackendUrlDispatcher
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper

class BackendUrlDispatcherImpl(
    private val baseUrlDispatcher: BaseUrlDispatcher,
    private val environmentMapper: EnvironmentDataMapper,
) : BackendUrlDispatcher {
    override fun getBackendUrl(environment: DataEnvironment): String {
        // Passes null for both location and tld, then turns the returned CommonUrl into a String.
        return baseUrlDispatcher.frontendPassportUrl(environmentMapper.map(environment), null, null).toString()
    }

    override fun getBackendUrlForLocation(environment: DataEnvironment, locationId: Long?): String {
        return baseUrlDispatcher.getLocalizedUrl(environmentMapper.map(environment), locationId)
    }
}
