/*
 * Events that the card form's inputs and controller send to one listener, each naming its text
 * field or button by analytics enum; Error carries the shown message.
 */
package com.yandex.payment.sdk.ui.logic

import com.yandex.xplat.payment.sdk.ButtonNameForAnalytics
import com.yandex.xplat.payment.sdk.TextFieldNameForAnalytics

internal sealed class InputEvent {
    data class FocusChange(val focus: Boolean, val input: TextFieldNameForAnalytics) : InputEvent()
    data class ButtonAvailable(val isAvailable: Boolean, val input: ButtonNameForAnalytics) : InputEvent()
    data class TextChange(val input: TextFieldNameForAnalytics) : InputEvent()
    data class Error(val error: String) : InputEvent()
    data class Complete(val input: TextFieldNameForAnalytics) : InputEvent()
    data class ButtonPressed(val input: ButtonNameForAnalytics) : InputEvent()
}
