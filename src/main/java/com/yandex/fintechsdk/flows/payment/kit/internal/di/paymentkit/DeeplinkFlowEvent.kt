package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit

import javax.inject.Qualifier

/**
 * The flow of external events a deeplink flow sends to the host.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
internal annotation class DeeplinkFlowEvent
