/*
 * Gives an exit screen fragment lookup, its view model and the resource ids it displays.
 */
package com.yandex.payment.common.exit

import androidx.fragment.app.Fragment
import com.yandex.payment.sdk.ui.BaseViewModel

internal interface ExitCallbacks {

    fun <T> findFragmentOfClass(parent: Fragment, cls: Class<T>): T?

    fun getViewModel(): BaseViewModel

    fun getExitResIdProvider(): ExitResIdProvider

}
