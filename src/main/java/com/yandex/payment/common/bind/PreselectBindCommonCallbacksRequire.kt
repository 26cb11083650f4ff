/*
 * Lets a component receive preselect callbacks, the preselect button state and a token to bind
 * along with select callbacks. setPreselectCallbacks accepts null, unlike the other setters.
 */
package com.yandex.payment.common.bind

import com.yandex.payment.common.data.DKPreselectButtonState
import com.yandex.payment.common.select.SelectCommonCallbacks
import com.yandex.payment.sdk.core.data.PaymentToken

internal interface PreselectBindCommonCallbacksRequire {
    fun bindPreselectToken(token: PaymentToken, callbacks: SelectCommonCallbacks)

    fun setPreselectButtonState(preselectButtonState: DKPreselectButtonState)

    fun setPreselectCallbacks(callbacks: DKPreselectBindCallbacks?)
}
