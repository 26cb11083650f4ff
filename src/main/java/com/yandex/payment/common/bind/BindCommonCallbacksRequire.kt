/*
 * Lets a component be handed the DKBindCallbacks it reports through.
 */
package com.yandex.payment.common.bind

internal interface BindCommonCallbacksRequire {
    fun setBindCallbacks(callbacks: DKBindCallbacks)
}
