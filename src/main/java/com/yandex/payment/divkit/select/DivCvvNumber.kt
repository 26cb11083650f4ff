/*
 * Draws one CVV digit slot: a FrameLayout holding a digit view and a cursor view, both driven
 * through setState. Each state sets the views' visibility, text and colour, and starts or cancels
 * the cursor's flash animation. A CVV field is drawn by moving each slot through states such as
 * Current, Number, Dot, Success and Error. Colours are read once from the theme and resources when
 * the view is built.
 */
package com.yandex.payment.divkit.select

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.yandex.payment.divkit.getThemeColor
import com.yandex.payment.sdk.divkit.R
import com.yandex.payment.sdk.divkit.databinding.PaymentsdkNumberViewBinding
import com.yandex.payment.sdk.divkit_api.R.attr

    /**
     * Digit Number for cvv view
     */
    class DivCvvNumber @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : FrameLayout(context, attrs, defStyleAttr) {

        private val binding: PaymentsdkNumberViewBinding
        private val cvvTextColor: Int
        private val successColor: Int

        private var currentState: CvvNumberState = CvvNumberState.Hide

        init {
            val inflater = LayoutInflater.from(context)
            // Passing this with attachToRoot true adds the inflated views as children of this
            // FrameLayout, so no addView call is needed.
            binding = PaymentsdkNumberViewBinding.inflate(inflater, this, true)
            val theme = binding.root.context.theme
            // Resolved once here, so a theme change after construction does not reach later
            // setState calls.
            cvvTextColor = theme.getThemeColor(attr.paymentsdk_cvv_input_text_color)
            successColor =
                ContextCompat.getColor(binding.root.context, R.color.paymentsdk_divkit_success_cvv_color)
            // Applies the initial Hide state, so a new slot shows neither digit nor cursor until
            // its first setState call.
            setState(currentState)
        }


        private fun updateCursorAnimation(state: CvvNumberState) {
            // Each call loads a new animation instance, so setting Current twice in a row restarts
            // the flash from the beginning.
            if (state is CvvNumberState.LastCursor || state == CvvNumberState.Current) {
                binding.paymentsdkNumberViewCursor.startAnimation(
                    AnimationUtils.loadAnimation(
                        binding.root.context,
                        R.anim.paymentsdk_flash_animation
                    )
                )
            } else {
                // Cancelling the attached animation stops the flash when moving to a non-cursor
                // state. A null animation means nothing was running.
                val animation = binding.paymentsdkNumberViewCursor.animation
                animation?.cancel()
            }
        }

        fun setState(state: CvvNumberState) {
            updateCursorAnimation(state)
            val cursor = binding.paymentsdkNumberViewCursor
            val number = binding.paymentsdkNumberViewNumber
            when (state) {
                is CvvNumberState.Number -> {
                    // The colour is reset because an earlier Success or Error state may have left
                    // the digit green or red.
                    number.setTextColor(cvvTextColor)
                    cursor.visibility = View.INVISIBLE
                    number.visibility = View.VISIBLE
                    number.text = state.value
                    // Shows the typed digit for 200 ms and then masks it with a dot. The posted
                    // action is never removed, so after Number("4") and then Hide at 100 ms, the
                    // text still turns into a dot at 200 ms while the view stays hidden.
                    number.postDelayed({ number.text = "·" }, 200)
                }
                // Only visibility changes here; the text and colour stay as the previous state
                // left them.
                CvvNumberState.Hide -> {
                    cursor.visibility = View.INVISIBLE
                    number.visibility = View.INVISIBLE
                }
                CvvNumberState.Dot -> {
                    cursor.visibility = View.INVISIBLE
                    number.text = "·"
                    number.visibility = View.VISIBLE
                    // The colour is reset for the same reason as in Number: a Success or Error
                    // state may have tinted the dot.
                    number.setTextColor(cvvTextColor)
                }
                CvvNumberState.Success -> {
                    cursor.visibility = View.INVISIBLE
                    number.visibility = View.VISIBLE
                    number.text = "·"
                    number.setTextColor(successColor)
                }
                CvvNumberState.Error -> {
                    cursor.visibility = View.INVISIBLE
                    number.visibility = View.VISIBLE
                    number.text = "·"
                    number.setTextColor(Color.RED)
                }
                // The digit is hidden but keeps its last text and colour.
                CvvNumberState.Current -> {
                    cursor.visibility = View.VISIBLE
                    number.visibility = View.INVISIBLE
                }
                is CvvNumberState.LastCursor -> {
                    // GONE instead of INVISIBLE means that, once both children are GONE, they add
                    // no size when this slot is measured.
                    cursor.visibility = if (state.isVisible) View.VISIBLE else View.GONE
                    number.visibility = View.GONE
                }
            }
            currentState = state
        }

        /**
         * Because the class is sealed, the when in setState covers every state, and adding a
         * subclass requires a matching branch there.
         */
        sealed class CvvNumberState {
            /**
             * Hidden state, neither cursor nor digit is shown
             */
            object Hide : CvvNumberState()

            /**
             * Entered digit, masked with a dot after a short delay
             */
            class Number(val value: String) : CvvNumberState()

            /**
             * Masked digit
             */
            object Dot : CvvNumberState()

            /**
             * Success state, dot shown in the success color
             */
            object Success : CvvNumberState()

            /**
             * Error state, dot shown in red
             */
            object Error : CvvNumberState()

            /**
             * Current cursor
             */
            object Current : CvvNumberState()

            /**
             * Last position cursor
             */
            class LastCursor(val isVisible: Boolean) : CvvNumberState()
        }
    }
