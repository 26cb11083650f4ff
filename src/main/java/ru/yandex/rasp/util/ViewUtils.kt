/*
 * Collects view helpers: a price label with a bold amount, a view's rectangle inside a root view,
 * system bar padding, fading a view tree, and fitting text into a TextView. The expandable-text
 * helpers set the full text first and check the outcome only in a posted callback, after the view
 * has had a chance to lay it out.
 */
package ru.yandex.rasp.util

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import java.util.regex.Pattern
import ru.yandex.rasp.R

object ViewUtils {

    @JvmStatic
    fun buildBoldPrice(context: Context, prefixText: String, optimizePriceValue: String): SpannableStringBuilder {
        // The bold span starts after the prefix and its space, so only the formatted price is
        // bold. For the prefix "from", it covers index 5 to the end.
        return SpannableStringBuilder("$prefixText ").apply {
            val startIndex = length
            append(context.getString(R.string.rub_format, optimizePriceValue))
            setSpan(StyleSpan(Typeface.BOLD), startIndex, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Вычисляет Rect [view] относительно [rootView], расширенный на отступ [offsetRect].
     */
    fun getRelativeRect(
        rootView: View,
        view: View,
        offsetRect: Rect = Rect()
    ): Rect {
        val globalRect = Rect()
        rootView.getGlobalVisibleRect(globalRect)
        val rect = Rect()
        view.getGlobalVisibleRect(rect)
        // Both rectangles are in screen coordinates, so subtracting the root's top-left makes the
        // view's rectangle root-relative. Example: a root at (0,100) and a view at (10,150,60,200)
        // give (10,50,60,100). An offset of 5 on each side widens that to (5,45,65,105).
        rect.offset(-globalRect.left, -globalRect.top)

        return Rect(
            rect.left - offsetRect.left,
            rect.top - offsetRect.top,
            rect.right + offsetRect.right,
            rect.bottom + offsetRect.bottom
        )
    }

    @JvmStatic
    fun setupWindowInsets(activity: Activity) {
        // Insets go to the first child of the content frame, so the activity's layout must already
        // be set.
        val rootView = (activity.findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0)
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { view: View, insets: WindowInsetsCompat ->
            applySystemBarPadding(view, insets)
        }
    }

    private fun applySystemBarPadding(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(
            systemBarInsets.left,
            systemBarInsets.top,
            systemBarInsets.right,
            systemBarInsets.bottom
        )
        // Consuming the insets keeps them from reaching the children, so the padding is applied
        // only at this root.
        return WindowInsetsCompat.CONSUMED
    }

    @JvmStatic
    fun setAlphaRecursive(view: View, alpha: Float) {
        // Leaf views get their own alpha. Groups keep their alpha and only fade their background
        // drawable, on the 0–255 scale, before each child is handled the same way. Example: alpha
        // 0.5 gives 127 after truncation.
        if (view !is ViewGroup) {
            view.alpha = alpha
        } else {
            val alphaForDrawable = (255 * alpha).toInt()
            view.background?.alpha = alphaForDrawable
            for (i in 0 until view.childCount) {
                setAlphaRecursive(view.getChildAt(i), alpha)
            }
        }
    }

    // Показывает полный текст; если после раскладки он отображается не целиком, подставляет короткий.
    @JvmStatic
    fun setSpannedExpandableText(
        textView: TextView,
        fullSpannableStringBuilder: SpannableStringBuilder,
        shortText: String
    ) {
        textView.text = fullSpannableStringBuilder
        textView.post { resetSpannedTextIfChanged(textView, fullSpannableStringBuilder, shortText) }
    }

    private fun resetSpannedTextIfChanged(
        textView: TextView,
        fullSpannableStringBuilder: SpannableStringBuilder,
        shortText: String
    ) {
        textView.invalidate()
        val fullText = fullSpannableStringBuilder.toString()
        // A missing layout reads as an empty string, so any non-empty full text then falls back to
        // the short text. The comparison ignores case.
        val text = textView.layout?.text?.toString() ?: ""
        if (!fullText.equals(text, true)) {
            textView.text = shortText
        }
    }

    /**
     * Обрезает текст по ширине textView (учитывая отступы). Если в обрезанном тексте найден [pattern],
     * совпадения отбрасываются, а в конец добавляется многоточие.
     */
    @JvmStatic
    fun ellipsizeByPattern(textView: TextView, spannableString: SpannableString, pattern: Pattern) {
        // Before the first layout the width is zero, and the text is left unchanged.
        if (textView.width <= 0) {
            return
        }
        val ellipsize = TextUtils.ellipsize(
            spannableString,
            textView.paint,
            (textView.width - textView.paddingRight - textView.paddingLeft).toFloat(),
            TextUtils.TruncateAt.END
        )
        val matcher = pattern.matcher(ellipsize)
        if (matcher.find()) {
            // The cut point is the length of the ellipsized text with every match removed, minus
            // one, applied to the original text. Example: "abc12…" with a digit pattern becomes
            // "abc…", length 4, so the original is cut to "abc" and then the ellipsis is added.
            val removingStartSubstringPosition = matcher.replaceAll("").length - 1
            textView.text = spannableString.subSequence(0, removingStartSubstringPosition)
            textView.append("…")
        } else {
            textView.text = ellipsize
        }
    }

    private fun resetTextIfChanged(textView: TextView, fullText: String, shortText: String) {
        textView.invalidate()
        // Same check as for spanned text: a null layout reads as "", and case is ignored.
        val text = textView.layout?.text?.toString() ?: ""
        if (!fullText.equals(text, true)) {
            textView.text = shortText
        }
    }

    fun setExpandableText(textView: TextView, fullText: String, shortText: String) {
        textView.text = fullText
        // The check is posted rather than run at once, so the view can lay out the new text first.
        textView.post { resetTextIfChanged(textView, fullText, shortText) }
    }

    fun expandToMultiline(textView: TextView) {
        // Clearing the ellipsis and lifting the line limit lets the text wrap fully.
        // collapseToSingleLine reverses all three settings.
        textView.ellipsize = null
        textView.maxLines = Int.MAX_VALUE
        textView.isSingleLine = false
    }

    fun collapseToSingleLine(textView: TextView) {
        textView.ellipsize = TextUtils.TruncateAt.END
        textView.maxLines = 1
        textView.isSingleLine = true
    }
}
