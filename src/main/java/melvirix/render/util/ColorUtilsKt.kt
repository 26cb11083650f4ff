/*
 * Turns a hex color string into an ARGB int, optionally shifting red, green and blue by the same
 * amount.
 */
@file:JvmName("ColorUtilsKt")

package melvirix.render.util

import android.graphics.Color

fun parseColor(colorString: String?, colorShift: Int = 0): Int {
    // Every non-hex character is dropped, so "#1a2" becomes "1a2"; a null string stays null.
    val hex = colorString?.trim()?.replace("[^A-Fa-f0-9]".toRegex(), "")
    val rawData = hex?.toLongOrNull(16) ?: 0L
    var alpha = 0xff
    var red = 1
    var green = 1
    var blue = 0
    // Any length other than 3, 6 or 8, including null, keeps the default values set above.
    when (hex?.length) {
        3 -> { // 3 digits (RGB)
            // Each digit is doubled by multiplying by 0x11, e.g. A becomes 0xAA (170). The shift
            // is then added and the sum clamped to 0..255.
            red = (((rawData shr 8) and 0xFL) * 0x11 + colorShift).coerceIn(0, 255).toInt()
            green = (((rawData shr 4) and 0xFL) * 0x11 + colorShift).coerceIn(0, 255).toInt()
            blue = ((rawData and 0xFL) * 0x11 + colorShift).coerceIn(0, 255).toInt()
        }

        6 -> { // 6 digits (RRGGBB)
            // For example, FF8000 with shift 40 gives red 255+40 clamped to 255, green 168 and
            // blue 40.
            red = (((rawData shr 16) and 0xFF).toInt() + colorShift).coerceIn(0, 255)
            green = (((rawData shr 8) and 0xFF).toInt() + colorShift).coerceIn(0, 255)
            blue = ((rawData and 0xFF).toInt() + colorShift).coerceIn(0, 255)
        }

        8 -> { // 8 digits (AARRGGBB)
            // Alpha is taken as written; colorShift never changes it.
            alpha = ((rawData shr 24) and 0xFF).toInt()
            red = (((rawData shr 16) and 0xFF).toInt() + colorShift).coerceIn(0, 255)
            green = (((rawData shr 8) and 0xFF).toInt() + colorShift).coerceIn(0, 255)
            blue = ((rawData and 0xFF).toInt() + colorShift).coerceIn(0, 255)
        }
    }
    return Color.argb(alpha, red, green, blue)
}

/**
 * The color of colorString with colorShift added to red, green and blue, e.g. a lighter shade
 * for a shimmer highlight.
 */
fun deriveColor(colorString: String?, colorShift: Int): Int {
    return parseColor(colorString, colorShift)
}
