/*
 * Turns the first occurrence of a substring in a TextView into a colored link without underline
 * that runs a callback when tapped.
 */
package ru.yandex.rasp.core.util.ui

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt

/**
 * Позволяет превратить часть [fullText] в кликабельную ссылку [linkText].
 * Элементы выделяются цветом [linkColorInt]
 */
fun TextView.setClickableLink(
    @ColorInt linkColorInt: Int,
    fullText: String,
    linkText: String,
    onClick: () -> Unit
) {
    val spannableStringBuilder = SpannableStringBuilder(fullText)

    val linkSpan = object : PlainColoredClickableSpan(linkColorInt) {
        override fun onClick(view: View) {
            onClick.invoke()
        }
    }

    // Only the first match becomes the link: in "a b a" with linkText "a", the span covers 0 to 1.
    val linkStartIndex = fullText.indexOf(linkText)
    val linkEndIndex = linkStartIndex + linkText.length
    spannableStringBuilder.setSpan(
        linkSpan,
        linkStartIndex,
        linkEndIndex,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    text = spannableStringBuilder
    // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, so onClick
    // would never run.
    movementMethod = LinkMovementMethod.getInstance()
}
