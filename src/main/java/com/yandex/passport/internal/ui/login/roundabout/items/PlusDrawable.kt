/*
 * Draws a plus badge at the fixed width and height given at construction: a rounded rectangle
 * filled with a three-stop gradient, with a vector logo placed inside its left square. The logo
 * drawable and gradient paint are built once, so colors are resolved from the context at creation.
 * Alpha and color filters are ignored, and the drawable reports itself as translucent.
 */
package com.yandex.passport.internal.ui.login.roundabout.items

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Shader
import android.graphics.drawable.Drawable
import com.dorvivex.darkside.artists.b
import com.dorvivex.darkside.cookies.b
import com.dorvivex.darkside.cookies.c
import com.yandex.passport.R
import com.yandex.passport.common.ui.Colour
import com.yandex.passport.common.ui.gradientShader
import com.yandex.passport.common.ui.point

internal class PlusDrawable(
    private val context: Context,
    private val width: Int,
    private val height: Int
) : Drawable() {

    private val logoDrawable = context.b {
        f(10f)
        e(11f)
        d(R.string.passport_path_plus_logo)
        b(R.color.passport_roundabout_plus_logo)
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // The shader is anchored at the top-right corner, point(width, 0), and sized from width *
        // 1.0172, so a width of 100 gives 101.72.
        shader = gradientShader(
            point(width, 0),
            width * 1.0172f,
            Shader.TileMode.CLAMP,
            listOf(
                0f to Colour.fromResource(context, R.color.passport_roundabout_plus_gradient1),
                0.58f to Colour.fromResource(context, R.color.passport_roundabout_plus_gradient2),
                1f to Colour.fromResource(context, R.color.passport_roundabout_plus_gradient3)
            )
        )
    }

    override fun draw(canvas: Canvas) {
        canvas.drawRoundRect(
            0f, 0f, width.toFloat(), height.toFloat(),
            c(100), c(100), paint
        )

        // Right and bottom are both taken from height, so the logo is a square of side height
        // minus twice the inset, pinned to the left end however wide the badge is.
        logoDrawable.setBounds(
            /* left = */ b(6),
            /* top = */ b(6),
            /* right = */ height - b(6),
            /* bottom = */ height - b(6)
        )
        logoDrawable.draw(canvas)
    }

    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
