/*
 * Dagger scope that gives one instance of each marked binding per scoped component.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
internal annotation class PaymentKitScope
