/*
 * Builds one HistoryService for one payer when the model is created; callers use that service
 * directly.
 */
package com.yandex.payment.sdk.model

import com.yandex.payment.sdk.core.data.Payer
import com.yandex.payment.sdk.core.utils.toPayer
import com.yandex.xplat.payment.sdk.ExtendedEventReporter
import com.yandex.xplat.payment.sdk.HistoryService
import com.yandex.xplat.payment.sdk.MobileBackendApi

/**
 * The payer's payment history, read through the mobile backend.
 */
internal class HistoryModel(
    payer: Payer,
    mobileBackendApi: MobileBackendApi,
    eventReporter: ExtendedEventReporter
) {
    /**
     * The payer is converted once here, so a different payer needs a new model.
     */
    val historyService = HistoryService(payer.toPayer(), mobileBackendApi, eventReporter)
}
