package com.yandex.payment.sdk.ui.payment.sbp

import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.yandex.payment.sdk.databinding.PaymentsdkLayoutSbpEmptyLoadingBinding
import com.yandex.payment.sdk.databinding.PaymentsdkLayoutSbpEmptyLoadingFullBinding

/**
 * Since the sheet view and the full-screen view are different,
 * we need to pass a common abstraction that allows client classes to work with partially-duplicated UI.
 */
internal sealed interface SbpEmptyLoadingBinding : ViewBinding {

    /**
     * Exposes only the root; both layouts have a LinearLayout root, so callers can use Sheet or
     * FullScreen without any other change.
     */
    class Sheet internal constructor(
        private val binding: PaymentsdkLayoutSbpEmptyLoadingBinding,
    ) : SbpEmptyLoadingBinding {

        override fun getRoot(): LinearLayout = binding.root
    }

    class FullScreen internal constructor(
        private val binding: PaymentsdkLayoutSbpEmptyLoadingFullBinding,
    ) : SbpEmptyLoadingBinding {

        override fun getRoot(): LinearLayout = binding.root
    }
}
