/*
 * An HTML tag handler that can also rewrite bullet spans afterwards.
 */
package ru.yandex.rasp.util.html

import android.text.Html
import android.text.SpannableStringBuilder

interface IHtmlTagHandler : Html.TagHandler {
    fun replaceBulletSpans(spannableStringBuilder: SpannableStringBuilder)
}
