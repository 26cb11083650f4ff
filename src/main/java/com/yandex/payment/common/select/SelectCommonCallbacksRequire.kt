/*
 * Lets a component be handed its SelectCommonCallbacks through one setter.
 */
package com.yandex.payment.common.select

internal interface SelectCommonCallbacksRequire {
    fun setCallbacks(callbacks: SelectCommonCallbacks)
}
