package com.yandex.payment.sdk.ui.view

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.yandex.payment.sdk.databinding.PaymentsdkChallengerInputViewBinding

/**
 * The code cells of the SBP challenge: digits typed into a hidden field are shown one a cell, and
 * the handler gets them once every cell of the configured length is filled.
 */
internal class ChallengerInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * length is the number of cells; an amount's cells are split by its point after pointIndex
     * digits.
     */
    sealed class ChallengerInputConfig(val length: Int, val pointIndex: Int?) {
        object SmsConfig : ChallengerInputConfig(6, null)
        object ShortAmountConfig : ChallengerInputConfig(3, 1)
        object LongAmountConfig : ChallengerInputConfig(4, 2)
    }

    private val binding: PaymentsdkChallengerInputViewBinding
    private val cells get() = with(binding) { listOf(code1, code2, code3, code4, code5, code6, code7, code8) }
    private var config: ChallengerInputConfig = ChallengerInputConfig.SmsConfig
    private var handler: (String) -> Unit = {}

    init {
        orientation = VERTICAL
        binding = PaymentsdkChallengerInputViewBinding.inflate(LayoutInflater.from(getContext()), this)
        binding.llCodeWrapper.setOnClickListener { binding.editCodeReal.requestFocus() }
        binding.editCodeReal.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                val code = editable?.toString().orEmpty()
                cells.forEachIndexed { index, cell ->
                    cell.text = code.getOrNull(index)?.toString().orEmpty()
                    cell.isActivated = false
                }
                if (code.length == config.length) {
                    handler(code)
                }
            }
        })
    }

    fun configure(config: ChallengerInputConfig, handler: (String) -> Unit) {
        this.config = config
        this.handler = handler
        binding.editCodeReal.filters = arrayOf(InputFilter.LengthFilter(config.length))
        binding.editCodeReal.text.clear()
        cells.forEachIndexed { index, cell -> cell.isVisible = index < config.length }
        binding.editCodeReal.requestFocus()
    }

    /**
     * Clears the typed code and marks the cells until the next digit.
     */
    fun showIncorrectInput() {
        binding.editCodeReal.text.clear()
        cells.forEach { it.isActivated = true }
    }
}
