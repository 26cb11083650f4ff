/*
 * Lets a component be handed its SbpCommonCallbacks through one setter.
 */
package com.yandex.payment.common.sbp

internal interface SbpCommonCallbacksRequire {
    fun setCallbacks(callbacks: SbpCommonCallbacks)
}
