/*
 * Replaces an ImageView's image with a drawable that paints a themed logo icon followed by a line
 * of text, and does so only while the frozen experiment flag is on. showLogo chooses the text in
 * this order: the server's string if it is not blank, then a string resource keyed by the host
 * app's package, then a default resource. It hands that text to the private TextDrawable.
 * TextDrawable measures the icon, font and text once at construction, and draw and the intrinsic
 * size methods lay out from those cached values.
 */
package com.yandex.passport.internal.ui.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import com.yandex.passport.R
import com.yandex.passport.internal.flags.experiments.FrozenExperiments
import com.yandex.passport.legacy.UiUtil

object LogoUtil {

    /**
     * Maps the host app's package name to the string resource for its logo text; packages not
     * listed here fall back to the default text.
     */
    private val logoTextByPackage = mapOf(
        "ru.yandex.music" to R.string.passport_logo_text_music,
    )

    @JvmStatic
    fun showLogo(frozenExperiments: FrozenExperiments, imageView: ImageView, textFromServer: String?) {
        // With the flag off, the method returns before touching the view, so the image it already
        // holds stays.
        if (!frozenExperiments.isNewLogoOnExp) {
            return
        }
        val packageName = imageView.context.packageName
        // isNullOrBlank treats null, "" and whitespace-only text alike, so a server value of "  "
        // still leads to the resource lookup.
        val logoText = if (textFromServer.isNullOrBlank()) {
            logoTextByPackage[packageName]?.let { imageView.context.resources.getString(it) }
                ?: imageView.context.resources.getString(R.string.passport_default_logo_text)
        } else {
            textFromServer
        }
        imageView.setImageDrawable(TextDrawable(imageView.context, logoText))
    }

    /**
     * Draws the icon as a square of iconSize at the origin, then the text one space width to its
     * right, vertically centred against the icon.
     */
    private class TextDrawable(context: Context, private val text: String) : Drawable() {
        /**
         * The !! makes construction throw if neither the theme attribute nor the fallback drawable
         * yields a drawable.
         */
        private val icon = UiUtil.getDrawableByAttr(
            context,
            context.theme,
            R.attr.passportIcLogoYa,
            R.drawable.passport_icon_yandex_ru_big
        )!!
        private val iconSize = context.resources.getDimension(R.dimen.passport_logo_icon_size)
        private val typeface = ResourcesCompat.getFont(context, R.font.ya_medium)
        private val textSize = context.resources.getDimension(R.dimen.passport_text_size_logo)
        private val textColor = UiUtil.getColorByAttr(context.theme, android.R.attr.textColorPrimary, R.color.passport_black)
        private val paint = Paint().also {
            it.color = textColor
            it.textSize = textSize
            it.isAntiAlias = true
            it.style = Paint.Style.FILL
            it.textAlign = Paint.Align.LEFT
            it.typeface = typeface
        }
        private val spaceWidth: Float = paint.measureText(" ")
        /**
         * The width comes from the text's glyph bounds, but top and bottom are replaced by the
         * font's ascent (negative) and descent, so the height covers the whole line whatever
         * letters the text holds.
         */
        private val textBounds = Rect().apply {
            paint.getTextBounds(text, 0, text.length, this)
            top = paint.ascent().toInt()
            bottom = paint.descent().toInt()
        }

        override fun draw(canvas: Canvas) {
            icon.setBounds(0, 0, iconSize.toInt(), iconSize.toInt())
            icon.draw(canvas)

            // For example, iconSize 40 and a text height of 28 give an offset of 6, centring the
            // line on the icon; if the text is taller, the offset is negative and the text starts
            // above the icon's top.
            val textOffset = (iconSize - textBounds.height()) / 2

            canvas.translate(iconSize + spaceWidth, textOffset.toFloat())
            // Putting the baseline at -top, the ascent height, places the line's ascent edge
            // exactly at the translated y origin.
            canvas.drawText(text, 0f, -textBounds.top.toFloat(), paint)
        }

        override fun getIntrinsicHeight(): Int {
            return maxOf(iconSize.toInt(), textBounds.height())
        }

        override fun getIntrinsicWidth(): Int {
            // Two space widths are reserved: one for the gap drawn between the icon and the text,
            // and one as padding after the text.
            return (textBounds.width() + 2 * spaceWidth + iconSize).toInt()
        }

        override fun setAlpha(alpha: Int) {
            // Alpha and the colour filter act only on the text paint; the icon is drawn unchanged.
            paint.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            paint.colorFilter = colorFilter
        }

        @Suppress("OverridingDeprecatedMember")
        override fun getOpacity(): Int {
            return PixelFormat.TRANSLUCENT
        }
    }
}
