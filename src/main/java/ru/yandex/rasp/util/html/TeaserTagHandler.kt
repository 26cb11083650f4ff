/*
 * Handles li and hr tags during HTML parsing. For li, the opening tag leaves a private marker, and
 * the closing tag turns it into a plain BulletSpan over the item. replaceBulletSpans then swaps
 * each BulletSpan for an indent plus a themed bullet. For hr, a placeholder character is appended
 * and covered by a line-drawing span. Theme colors and sizes are resolved lazily, once per
 * handler.
 */
package ru.yandex.rasp.util.html

import android.content.Context
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.BulletSpan
import android.text.style.LeadingMarginSpan
import androidx.core.content.ContextCompat
import org.xml.sax.XMLReader
import ru.yandex.rasp.R
import ru.yandex.rasp.util.PlatformUtils
import ru.yandex.rasp.util.ThemeUtils

/**
 * HtmlTagHandler для поддержки тегов li и hr.
 */
class TeaserTagHandler(
    private val context: Context,
) : IHtmlTagHandler {

    /**
     * Each value is read from the theme or resources on first use and then cached. The getters
     * below unwrap these values.
     */
    private val lineColorLazy: Lazy<Int> = lazy {
        ContextCompat.getColor(
            context,
            ThemeUtils.getThemeAttrResourceId(context, R.attr.lineColor)
        )
    }
    private val lineHeightLazy: Lazy<Float> = lazy {
        context.resources.getDimensionPixelSize(R.dimen.view_line_height).toFloat()
    }
    private val liMarginLazy: Lazy<Int> = lazy {
        context.resources.getDimensionPixelSize(R.dimen.teaser_li_margin)
    }
    private val bulletRadiusLazy: Lazy<Int> = lazy {
        context.resources.getDimensionPixelSize(R.dimen.teaser_li_bullet_radius)
    }
    private val teaserTextColorLazy: Lazy<Int> = lazy {
        ContextCompat.getColor(
            context,
            ThemeUtils.getThemeAttrResourceId(context, R.attr.teaserTextColor)
        )
    }

    private val lineColor get() = lineColorLazy.value
    private val lineHeight get() = lineHeightLazy.value
    private val liMargin get() = liMarginLazy.value
    private val bulletRadius get() = bulletRadiusLazy.value
    private val teaserTextColor get() = teaserTextColorLazy.value

    /**
     * A private marker type, so getSpans finds only the open li markers set by this handler.
     */
    private class Bullet

    /**
     * Создаёт маркер пункта списка с отступом, цветом текста и радиусом точки.
     */
    private fun createBulletSpan(): LeadingMarginSpan = if (PlatformUtils.isAtLeastPie()) {
        // The three-argument BulletSpan constructor exists only from API 28, so older versions use
        // BulletSpanWithSize with the same arguments.
        BulletSpan(liMargin, teaserTextColor, bulletRadius)
    } else {
        BulletSpanWithSize(liMargin, teaserTextColor, bulletRadius)
    }

    /**
     * Заменяет каждый [BulletSpan] на [LeadingMarginSpan.Standard] с отступом пункта и собственный маркер.
     */
    override fun replaceBulletSpans(spannableStringBuilder: SpannableStringBuilder) {
        // The span array is fetched before the loop, so BulletSpans added inside the loop are not
        // visited again. Each item gets the same indent on its first and following lines, plus a
        // new bullet over the same range.
        spannableStringBuilder.getSpans(0, spannableStringBuilder.length, BulletSpan::class.java)
            .forEach {
                val spanStart = spannableStringBuilder.getSpanStart(it)
                val spanEnd = spannableStringBuilder.getSpanEnd(it)
                spannableStringBuilder.removeSpan(it)

                spannableStringBuilder.setSpan(
                    LeadingMarginSpan.Standard(liMargin, liMargin),
                    spanStart,
                    spanEnd,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )

                spannableStringBuilder.setSpan(
                    createBulletSpan(),
                    spanStart,
                    spanEnd,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
    }

    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        when (tag) {
            "li" -> {
                if (opening) {
                    // Only the marker's start is used later. The item's end is taken from the
                    // output length at the closing tag.
                    output.setSpan(Bullet(), output.length, output.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                } else {
                    // If several markers are open, the first one returned is closed. The line
                    // break is appended before the range is measured, so the BulletSpan covers it
                    // too.
                    output.getSpans(0, output.length, Bullet::class.java).firstOrNull()?.let { bullet ->
                        output.append("\r\n")

                        val spanStart = output.getSpanStart(bullet)
                        val spanEnd = output.length
                        output.removeSpan(bullet)
                        output.setSpan(BulletSpan(), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }
            "hr" -> {
                if (opening) {
                    // The dash is a placeholder that the closing tag covers with the line span.
                    output.append("\r\n-")
                } else {
                    // The span goes on the last character, which is the dash only if nothing was
                    // appended since the opening tag.
                    output.setSpan(
                        HrReplacementSpan(
                            lineColor,
                            lineHeight
                        ),
                        output.length - 1, output.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }
    }

    companion object
}
