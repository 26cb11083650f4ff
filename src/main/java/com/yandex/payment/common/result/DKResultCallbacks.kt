/*
 * Supplies result code with a BaseViewModel, a ViewModel, a close action and view-model lookup by
 * fragment and class.
 */
package com.yandex.payment.common.result

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.yandex.payment.sdk.ui.BaseViewModel

internal interface DKResultCallbacks {

    val baseViewModel: BaseViewModel

    val viewModel: ViewModel

    fun onClose()

    fun provideViewModel(fragment: Fragment, clazz: Class<out Any?>): Any
}
