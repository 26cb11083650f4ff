/*
 * Holds a payer, a backend API and an event reporter as private state.
 */
package com.yandex.xplat.payment.sdk

class HistoryService(private val payer: Payer, private val mobileBackendAPI: MobileBackendApi, private val eventReporter: ExtendedEventReporter) {
}
