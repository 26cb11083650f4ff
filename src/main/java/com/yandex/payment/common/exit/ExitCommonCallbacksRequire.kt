/*
 * Lets a component be handed the ExitCallbacks its exit screen uses.
 */
package com.yandex.payment.common.exit

internal interface ExitCommonCallbacksRequire {

    fun setExitCallbacks(callbacks: ExitCallbacks)

}
