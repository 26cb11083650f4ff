/*
 * Loads a transport banner view through a DivKit adapter and reports analytics about each attempt.
 * The adapter is initialized once per controller in the constructor, before any load can run. A
 * load first records the API call, then tells the JSON loader which banner type to fetch, and lets
 * the adapter pull JSON through that loader, which asks the repository for the banner. Reload
 * signals from the repository are exposed as a separate flow.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.widget

import android.view.View
import com.yandex.fintechsdk.adapters.divkit.sdk.api.DivKitAdapter
import com.yandex.fintechsdk.adapters.divkit.sdk.api.DivKitDependencies
import com.yandex.fintechsdk.core.analytics.api.Analytics
import com.yandex.fintechsdk.data.transport.banner.api.TransportBannerRepository
import com.yandex.fintechsdk.flows.payment.kit.internal.analytics.PaymentKitFlowEvent
import com.yandex.fintechsdk.flows.payment.kit.internal.analytics.TransportBannerLoadingFailure
import com.yandex.fintechsdk.flows.payment.kit.internal.analytics.TransportBannerLoadingSuccess
import com.yandex.fintechsdk.flows.payment.kit.internal.model.Scenario
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

internal class TransportBannerController(
    divKitDependencies: DivKitDependencies,
    private val analytics: Analytics,
    private val defaultDispatcher: CoroutineDispatcher,
    private val divKitAdapter: DivKitAdapter,
    private val jsonLoader: TransportBannerJsonLoader,
    private val repository: TransportBannerRepository,
    private val scenario: Scenario
) {
    init {
        divKitAdapter.initialize(divKitDependencies)
    }

    suspend fun loadWidget(bannerType: String): Result<View> {
        analytics.reportEvent(PaymentKitFlowEvent.ApiMethodCall(scenario))
        // This must come before loadDivJson, because the loader reads the stored banner type only
        // when the adapter calls its load().
        jsonLoader.setBannerType(bannerType)
        val result = divKitAdapter.loadDivJson(jsonLoader)
        // Success means only that the Result holds no exception; either way the Result is passed
        // back unchanged, so failures reach the caller as values and are not thrown.
        if (result.exceptionOrNull() == null) {
            analytics.reportEvent(TransportBannerLoadingSuccess(bannerType))
        } else {
            analytics.reportEvent(TransportBannerLoadingFailure(bannerType))
        }
        return result
    }

    /**
     * flowOn moves only the upstream repository work onto defaultDispatcher; the collector keeps
     * its own context.
     */
    fun observeBanner(): Flow<Unit> = repository.observeReloads().flowOn(defaultDispatcher)
}
