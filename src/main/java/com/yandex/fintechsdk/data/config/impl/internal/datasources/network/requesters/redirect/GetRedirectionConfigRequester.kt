/*
 * Fetches the redirection config through the frontback network API and maps it to a
 * RedirectionConfig. The result holds one HostApp for each listed app and a set of required
 * feature flags. The call takes no input, so Unit is the params type.
 */
package com.yandex.fintechsdk.data.config.impl.internal.datasources.network.requesters.redirect

import com.yandex.fintechsdk.core.network.api.network.FrontbackNetworkApi
import com.yandex.fintechsdk.core.network.api.request.Requester
import com.yandex.fintechsdk.data.config.api.model.HostApp
import com.yandex.fintechsdk.data.config.api.model.RedirectionConfig
import com.yandex.fintechsdk.data.config.api.model.RedirectionStrategy
import com.yandex.fintechsdk.data.config.impl.internal.datasources.network.requesters.redirect.request.GetRedirectionConfigRequest
import com.yandex.fintechsdk.data.config.impl.internal.datasources.network.requesters.redirect.response.GetRedirectionConfigResponseDto
import kotlin.reflect.typeOf

internal class GetRedirectionConfigRequester(
    private val api: FrontbackNetworkApi,
) : Requester<Unit, GetRedirectionConfigRequest, GetRedirectionConfigResponseDto, RedirectionConfig>() {

    /**
     * A new request is built on every call; the request holds no state.
     */
    override fun createRequest(params: Unit): GetRedirectionConfigRequest = GetRedirectionConfigRequest()

    /**
     * Returns the API's Result unchanged, with no retry and no remapping of failures.
     */
    override suspend fun executeRequest(
        request: GetRedirectionConfigRequest,
    ): Result<GetRedirectionConfigResponseDto> = api.execute(request, typeOf<GetRedirectionConfigResponseDto>())

    /**
     * Each HostAppDto is copied field by field, in the order of the answer. Only the strategy is
     * parsed here, from raw text through RedirectionStrategy.parse. chromeTabEnabled stays null
     * when the answer left it out.
     */
    override fun mapResponse(response: GetRedirectionConfigResponseDto): RedirectionConfig = RedirectionConfig(
        chromeTabEnabled = response.chromeTabEnabled,
        hostApps = response.hostApps.map { hostApp ->
            HostApp(
                fingerprints = hostApp.fingerprints,
                minAmVersionForRedirect = hostApp.minAmVersionForRedirect,
                minPaySdkVersionForRedirect = hostApp.minPaySdkVersionForRedirect,
                packageName = hostApp.packageName,
                redirectionStrategy = RedirectionStrategy.parse(hostApp.redirectionStrategy),
            )
        },
        // Repeated flags count once.
        requiredFeatureFlags = response.requiredFeatureFlags.toSet(),
    )
}
