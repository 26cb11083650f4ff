/*
 * Bundles the inputs for an SBP token payment: the chosen method, an optional email and payload, a
 * user-cancel flag, and one callback per outcome.
 */
package com.yandex.payment.common.usecase

class PayBySbpTokenParams(
    val selectedMethod: String,
    val email: String?,
    val isUserCancelPayment: Boolean,
    val payload: String?,
    val onActionNone: (result: String) -> Unit,
    val onActionShow3ds: (url: String) -> Unit,
    val onActionHide3ds: () -> Unit,
    private val onActionShowSbp: () -> Unit,
    val onActionShowChallenge: (confirmCode: String?) -> Unit,
    val onFailure: (result: String) -> Unit
)
