/*
 * Sets three optional button actions in one call, each defaulting to null, and exposes them as
 * nullable properties.
 */
package com.yandex.payment.common.result

interface ResultButtonsCallbacks {

    fun setButtonsActions(
        mainAction: (() -> Unit)? = null,
        extraAction: (() -> Unit)? = null,
        closeAction: (() -> Unit)? = null
    )

    val mainAction: Function0<Unit>?

    val extraAction: Function0<Unit>?

    val closeAction: Function0<Unit>?
}
