/*
 * Accepts DKPreselectCallbacks and a DKPreselectButtonState through two separate setters.
 */
package com.yandex.payment.common.preselect

import com.yandex.payment.common.data.DKPreselectButtonState

internal interface PreselectCommonCallbacksRequire {

    fun setPreselectCallbacks(callbacks: DKPreselectCallbacks)

    fun setButtonState(buttonState: DKPreselectButtonState)
}
