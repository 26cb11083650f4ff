/*
 * Lets callers register a listener that receives a List<Any> of methods.
 */
package com.yandex.payment.common.preselect

interface ExternalPaymentMethodsModel {

    fun addMethodsListener(listener: (List<Any>) -> Unit)
}
