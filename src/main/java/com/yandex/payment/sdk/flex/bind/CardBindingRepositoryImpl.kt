/*
 * Forwards a flex screen's new-card binding request to DiehardBackendApi and returns its promise
 * unchanged.
 */
package com.yandex.payment.sdk.flex.bind

import com.yandex.payment.sdk.core.utils.LibraryBuildConfig
import com.yandex.xplat.common.XPromise
import com.yandex.xplat.payment.sdk.DiehardBackendApi
import com.yandex.xplat.payment.sdk.ExtendedEventReporter
import com.yandex.xplat.payment.sdk.NewCardBindingRequest
import com.yandex.xplat.payment.sdk.NewCardBindingResponse

/**
 * Binds the cards a flex screen collects through diehard.
 */
class CardBindingRepositoryImpl(
    private val eventReporter: ExtendedEventReporter,
    private val diehardBackendApi: DiehardBackendApi,
    private val libraryBuildConfig: LibraryBuildConfig
) {
    /**
     * No retry, mapping or thread switch happens here; the caller receives diehard's success or
     * failure as is.
     */
    fun bindNewCard(request: NewCardBindingRequest): XPromise<NewCardBindingResponse> =
        diehardBackendApi.newCardBinding(request)
}
