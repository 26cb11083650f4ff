/*
 * A horizontal search row that is inflated into itself. After each edit its text goes to one
 * listener, and its clear button shows only while the field has text.
 */
package com.yandex.payment.divkit.sbp

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.yandex.payment.sdk.divkit.databinding.PaymentsdkDivkitBankSearchInputLayoutBinding

/**
 * The SBP screen's bank search field: what is typed narrows the bank list; the clear button shows
 * while there is text and empties the field.
 */
internal class DKSbpSearchBankLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /**
     * Passing this as the parent attaches the inflated children directly to the layout.
     */
    private val binding = PaymentsdkDivkitBankSearchInputLayoutBinding.inflate(LayoutInflater.from(context), this)

    /**
     * A no-op by default, so edits made before a listener is set are not reported anywhere.
     */
    private var onQueryChanged: (String) -> Unit = {}

    /**
     * The text in the field; setting it tells no listener.
     */
    var query: String
        get() = binding.bankInputEditText.text?.toString().orEmpty()
        set(value) {
            // setText fires afterTextChanged, so a no-op listener is swapped in around it and the
            // real one is put back afterwards. The caret then moves to the end: restoring "sber"
            // puts it after the fourth character.
            val listener = onQueryChanged
            onQueryChanged = {}
            binding.bankInputEditText.setText(value)
            binding.bankInputEditText.setSelection(value.length)
            onQueryChanged = listener
        }

    init {
        orientation = HORIZONTAL
        // Hidden at first. The watcher shows it once the field has text.
        binding.clearInputButton.isVisible = false
        // Clearing fires the watcher, which hides this button and reports "" to the listener.
        binding.clearInputButton.setOnClickListener { binding.bankInputEditText.text = null }
        binding.bankInputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                binding.clearInputButton.isVisible = !s.isNullOrEmpty()
                onQueryChanged(s?.toString().orEmpty())
            }
        })
    }

    fun setOnQueryChangedListener(listener: (String) -> Unit) {
        onQueryChanged = listener
    }
}
