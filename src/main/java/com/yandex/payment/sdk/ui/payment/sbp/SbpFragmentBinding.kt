/*
 * Wraps the two generated view bindings of the SBP screen, one for the bottom-sheet layout and one
 * for the full-screen layout, behind one interface. Fragment code can then use the same
 * sub-bindings whichever layout was inflated. Each variant wraps its nested error, loading,
 * choose-bank and empty-loading layouts in the matching Sheet or FullScreen sub-binding wrapper.
 * The sheet layout has a close button and no header, and the full-screen layout has a header and
 * no close button, so callers must null-check both.
 */
package com.yandex.payment.sdk.ui.payment.sbp

import android.widget.ImageView
import android.widget.LinearLayout

import androidx.viewbinding.ViewBinding

import com.yandex.payment.sdk.databinding.PaymentsdkFragmentSbpBinding
import com.yandex.payment.sdk.databinding.PaymentsdkFragmentSbpFullBinding
import com.yandex.payment.sdk.ui.view.HeaderView

internal sealed interface SbpFragmentBinding : ViewBinding {
    val errorBinding: SbpErrorBinding
    val loadingBinding: SbpLoadingBinding
    val emptyLoadingBinding: SbpEmptyLoadingBinding
    val chooseBankBinding: SbpChooseBankBinding
    /**
     * Null in Sheet. closeButton below is null in FullScreen, so at most one of the two is present
     * for any instance.
     */
    val headerView: HeaderView?
    val closeButton: ImageView?

    class Sheet(private val binding: PaymentsdkFragmentSbpBinding) : SbpFragmentBinding {
        override val errorBinding = SbpErrorBinding.Sheet(binding.error)
        override val loadingBinding = SbpLoadingBinding.Sheet(binding.loading)
        override val chooseBankBinding = SbpChooseBankBinding.Sheet(binding.chooseBank)
        override val emptyLoadingBinding = SbpEmptyLoadingBinding.Sheet(binding.emptyLoading)
        override val closeButton: ImageView = binding.closeButton
        // Typed as Nothing?, which still satisfies the HeaderView? contract.
        override val headerView = null

        // Narrows the ViewBinding return type to the layout's actual root class.
        override fun getRoot(): LinearLayout = binding.root
    }

    class FullScreen(private val binding: PaymentsdkFragmentSbpFullBinding) : SbpFragmentBinding {
        override val errorBinding = SbpErrorBinding.FullScreen(binding.error)
        override val loadingBinding = SbpLoadingBinding.FullScreen(binding.loading)
        override val chooseBankBinding = SbpChooseBankBinding.FullScreen(binding.chooseBank)
        override val emptyLoadingBinding = SbpEmptyLoadingBinding.FullScreen(binding.emptyLoading)
        override val headerView = binding.header
        override val closeButton = null

        override fun getRoot(): LinearLayout = binding.root
    }
}
