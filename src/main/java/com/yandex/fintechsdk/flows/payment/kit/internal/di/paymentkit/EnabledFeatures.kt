package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit

import javax.inject.Qualifier

/**
 * The set of feature navigation graphs the payment kit activity adds to its graph.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
internal annotation class EnabledFeatures
