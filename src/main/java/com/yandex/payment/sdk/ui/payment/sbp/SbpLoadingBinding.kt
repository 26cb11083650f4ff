/*
 * Gives the sheet and full-screen loading layouts one shared interface, so the fragment can set
 * the title, progress, info card and the choose-bank and open-payment buttons without knowing
 * which layout is shown. Each variant copies its view references out of the generated binding when
 * it is constructed. Only the root type differs between the two variants.
 */
package com.yandex.payment.sdk.ui.payment.sbp

import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

import com.yandex.payment.sdk.databinding.PaymentsdkLayoutSbpLoadingBinding
import com.yandex.payment.sdk.databinding.PaymentsdkLayoutSbpLoadingFullBinding

sealed interface SbpLoadingBinding : ViewBinding {
    val loadingTitle: TextView
    val progressBar: ProgressBar
    val infoCard: TextView
    val chooseBankButton: TextView
    val openPaymentButton: TextView

    /**
     * Loading view wrapper for the bottom-sheet layout.
     */
    class Sheet(
        private val binding: PaymentsdkLayoutSbpLoadingBinding
    ) : SbpLoadingBinding {
        override val loadingTitle = binding.loadingTitle
        override val progressBar = binding.progressBar
        override val infoCard = binding.infoCard
        override val chooseBankButton = binding.chooseBankButton
        override val openPaymentButton = binding.openPaymentButton

        /**
         * The sheet loading layout has a LinearLayout root.
         */
        override fun getRoot(): LinearLayout = binding.root
    }

    /**
     * Loading view wrapper for the full-screen layout.
     */
    class FullScreen(
        private val binding: PaymentsdkLayoutSbpLoadingFullBinding
    ) : SbpLoadingBinding {
        override val loadingTitle = binding.loadingTitle
        override val progressBar = binding.progressBar
        override val infoCard = binding.infoCard
        override val chooseBankButton = binding.chooseBankButton
        override val openPaymentButton = binding.openPaymentButton

        /**
         * The full-screen layout has a ConstraintLayout root, so code that needs a specific root
         * type must not assume one class for both variants.
         */
        override fun getRoot(): ConstraintLayout = binding.root
    }
}
