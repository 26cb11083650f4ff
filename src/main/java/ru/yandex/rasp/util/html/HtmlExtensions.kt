/*
 * Sets a TextView's text from a possibly null HTML string, clearing it on null. Line breaks become
 * <br>, the string is parsed with the given tag handler, repeated newlines collapse, and the
 * handler rewrites bullet spans. If parsing throws, the string is parsed again without the
 * handler.
 */
package ru.yandex.rasp.util.html

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.widget.TextView
import androidx.core.text.HtmlCompat

fun SpannableStringBuilder.collapseRepeated(
    char: Char
) = lastIndex.let { last ->
    for (index in last downTo 0) {
        // Walking from the end keeps the indices not yet visited valid after each delete, so
        // "a\n\n\nb" becomes "a\nb".
        if (this[index] == char && index < last && this[index + 1] == char) {
            delete(index, index + 1)
        }
    }
}

fun TextView.setHtmlText(
    htmlString: String?,
    htmlTagHandler: IHtmlTagHandler
): Unit = htmlString?.let {
    val html: Spanned = try {
        @Suppress("RegExpRedundantEscape")
        HtmlCompat.fromHtml(
            htmlString.replace("(\r\n)+|(\n)+".toRegex(), "<br>"),
            HtmlCompat.FROM_HTML_MODE_LEGACY,
            null,
            htmlTagHandler
        )
    } catch (e: RuntimeException) {
        text = HtmlCompat.fromHtml(htmlString, HtmlCompat.FROM_HTML_MODE_LEGACY)
        return
    }

    SpannableStringBuilder(html)
        .also { spannableHtml ->
            spannableHtml.collapseRepeated('\n')

            htmlTagHandler.replaceBulletSpans(spannableHtml)
        }
        .let { spannedHtml ->
            text = spannedHtml
        }
} ?: run {
    text = null
}
