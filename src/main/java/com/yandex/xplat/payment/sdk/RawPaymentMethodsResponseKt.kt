/*
 * Reports whether any enabled method's name exactly equals the given string; an empty list gives
 * false.
 */
@file:JvmName("RawPaymentMethodsResponseKt")

package com.yandex.xplat.payment.sdk

fun containsMethod(response: RawPaymentMethodsResponse, method: String) : Boolean {
    return response.enabledPaymentMethods.any { it -> it.paymentMethod == method }
}
