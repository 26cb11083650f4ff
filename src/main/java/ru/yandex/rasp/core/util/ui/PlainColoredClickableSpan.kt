/*
 * Base for clickable text spans drawn in a fixed color with no underline; subclasses supply
 * onClick.
 */
package ru.yandex.rasp.core.util.ui

import android.text.TextPaint
import android.text.style.ClickableSpan

/**
 * Цветная кликабельная ссылка без подчеркивания
 */
abstract class PlainColoredClickableSpan(private val linkColor: Int) : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = linkColor
        ds.isUnderlineText = false
    }
}
