package com.yandex.payment.sdk.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.yandex.payment.sdk.databinding.PaymentsdkViewHeaderBinding

/**
 * The header of the SDK's screens: an optional back button and a title.
 */
internal class HeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: PaymentsdkViewHeaderBinding

    init {
        orientation = VERTICAL
        binding = PaymentsdkViewHeaderBinding.inflate(LayoutInflater.from(getContext()), this)
        binding.actionButton.isVisible = false
        binding.closeButton.isVisible = false
    }

    /**
     * A hidden back button leaves its space in place of it, so the title does not shift.
     */
    fun setBackButton(visible: Boolean, onClick: (() -> Unit)? = null) {
        binding.backButton.isVisible = visible
        binding.backButtonSpace.isVisible = !visible
        binding.backButton.setOnClickListener(onClick?.let { { _ -> it() } })
    }

    /**
     * A null title hides the title line.
     */
    fun setTitleText(title: String?) {
        binding.titleText.text = title
        binding.titleText.isVisible = title != null
    }
}
