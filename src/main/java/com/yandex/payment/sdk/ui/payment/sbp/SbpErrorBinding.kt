/*
 * Exposes the error screen's retry and choose-bank buttons, image, title and description through
 * one sealed interface, whichever of the sheet or full-screen bindings backs it. Each class copies
 * its view references from the wrapped binding when it is constructed. Callers can then set text,
 * images and click listeners without knowing which layout is shown. Because the interface is
 * sealed, a `when` over it is exhaustive with just its two classes.
 */
package com.yandex.payment.sdk.ui.payment.sbp

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.yandex.payment.sdk.databinding.PaymentsdkLayoutSbpErrorBinding
import com.yandex.payment.sdk.databinding.PaymentsdkLayoutSbpErrorFullBinding

/**
 * Since the sheet view and the full-screen view are different,
 * we need to pass a common abstraction that allows client classes to work with partially-duplicated UI.
 */
internal sealed interface SbpErrorBinding : ViewBinding {

    /**
     * Callers see this button only as a TextView, so only TextView members are reachable through
     * the interface.
     */
    val retryOpenBankButton: TextView

    val chooseBankButton: TextView

    val errorImageView: ImageView

    val errorTitle: TextView

    val errorDescription: TextView

    class Sheet internal constructor(
        private val binding: PaymentsdkLayoutSbpErrorBinding,
    ) : SbpErrorBinding {

        override fun getRoot(): LinearLayout = binding.root

        override val retryOpenBankButton: TextView = binding.errorRetryOpenBankButton

        override val chooseBankButton: TextView = binding.errorChooseBankButton

        override val errorImageView: ImageView = binding.errorImageView

        override val errorTitle: TextView = binding.errorTitle

        override val errorDescription: TextView = binding.errorDescription
    }

    /**
     * Both layouts use the same view names for all five error views, so this class differs from
     * Sheet only in its binding type and root type.
     */
    class FullScreen internal constructor(
        private val binding: PaymentsdkLayoutSbpErrorFullBinding,
    ) : SbpErrorBinding {

        /**
         * The root here is a ConstraintLayout, unlike the sheet's LinearLayout, so code that needs
         * the layout-specific type must use the concrete class.
         */
        override fun getRoot(): ConstraintLayout = binding.root

        override val retryOpenBankButton: TextView = binding.errorRetryOpenBankButton

        override val chooseBankButton: TextView = binding.errorChooseBankButton

        override val errorImageView: ImageView = binding.errorImageView

        override val errorTitle: TextView = binding.errorTitle

        override val errorDescription: TextView = binding.errorDescription
    }
}
