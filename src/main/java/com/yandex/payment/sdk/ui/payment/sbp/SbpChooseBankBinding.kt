/*
 * Wraps the two generated bank-choice layouts behind one sealed interface, so callers reach the
 * bank list, search field, pay text and info card the same way, whichever layout was inflated.
 * Each class copies its view references from the wrapped binding once, at construction, and
 * returns them as properties. Because the interface is sealed, a `when` over it can cover Sheet
 * and FullScreen without an else branch.
 */
package com.yandex.payment.sdk.ui.payment.sbp

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputLayout
import com.yandex.payment.sdk.databinding.PaymentsdkLayoutSbpChooseBankBinding
import com.yandex.payment.sdk.databinding.PaymentsdkLayoutSbpChooseBankFullBinding

/**
 * Since the sheet view and the full-screen view are different,
 * we need to pass a common abstraction that allows client classes to work with partially-duplicated UI.
 */
internal sealed interface SbpChooseBankBinding : ViewBinding {

    val banksListRecyclerView: RecyclerView

    val searchInputLayout: TextInputLayout

    val payText: TextView

    val infoCard: TextView

    /**
     * Nullable because only FullScreen supplies a back button, so callers must handle null when
     * given a Sheet.
     */
    val backButton: ImageView?

    class Sheet internal constructor(
        private val binding: PaymentsdkLayoutSbpChooseBankBinding,
    ) : SbpChooseBankBinding {

        // The override narrows getRoot to LinearLayout, which is the sheet binding's root type.
        override fun getRoot(): LinearLayout = binding.root

        override val banksListRecyclerView: RecyclerView = binding.banksListRecyclerView

        override val searchInputLayout: TextInputLayout = binding.searchInputLayout

        override val payText: TextView = binding.payText

        override val infoCard: TextView = binding.infoCard

        // The sheet layout has no back button.
        override val backButton: Nothing? = null
    }

    class FullScreen internal constructor(
        private val binding: PaymentsdkLayoutSbpChooseBankFullBinding,
    ) : SbpChooseBankBinding {

        override fun getRoot(): ConstraintLayout = binding.root

        override val banksListRecyclerView: RecyclerView = binding.banksListRecyclerView

        override val searchInputLayout: TextInputLayout = binding.searchInputLayout

        override val payText: TextView = binding.payText

        override val infoCard: TextView = binding.infoCard

        /**
         * Taken from the differently named bankChooseBackButton view, and typed non-null, which
         * narrows the interface's nullable type.
         */
        override val backButton: ImageView = binding.bankChooseBackButton
    }
}
