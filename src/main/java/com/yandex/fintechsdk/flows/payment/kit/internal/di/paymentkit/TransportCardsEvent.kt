package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit

import javax.inject.Qualifier

/**
 * The flow of transport-card events shared by the kit instance and its screens.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
internal annotation class TransportCardsEvent
