/*
 * Builds a single font family from bundled font resources and a Material 3 Typography whose listed
 * styles all use that family. When text is drawn, Compose takes each style's weight and style and
 * looks up the matching face in the family. The title slots, labelLarge and labelMedium are not
 * passed, so they keep Material's default styles and font.
 */
@file:JvmName("FontKt")

package com.yandex.passport.common.ui.compose.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.yandex.android.uikit.fonts.ya_regular.R

/**
 * There are four faces, keyed by weight and by italic or upright. A request with no exact entry,
 * such as bold italic, falls back to the nearest listed face. The medium and bold faces come from
 * other modules' R classes, so they are named in full to avoid a clash with the imported R.
 */
private val fontFamily = FontFamily(
    Font(R.font.ys_text_regular, FontWeight.Normal),
    Font(R.font.ys_text_regular_italic, FontWeight.Normal, FontStyle.Italic),
    Font(com.yandex.android.uikit.fonts.ya_medium.R.font.ys_text_medium, FontWeight.Medium),
    Font(com.yandex.android.uikit.fonts.ya_bold.R.font.ys_text_bold, FontWeight.Bold),
)

/**
 * In every style here the line height is the font size plus 4 sp, for example 52 to 56 and 14 to
 * 18. headlineSmall and bodyLarge share 18/22 and differ only in weight. labelSmall matches
 * bodyMedium's 16/20 but uses medium weight, which makes it larger than bodySmall.
 */
public val typography: Typography = androidx.compose.material3.Typography(
    displayLarge =
    TextStyle(
        fontFamily = fontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = 52.sp,
        lineHeight = 56.sp,
    ),
    displayMedium =
    TextStyle(
        fontFamily = fontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = 40.sp,
        lineHeight = 44.sp,
    ),
    displaySmall =
    TextStyle(
        fontFamily = fontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = 32.sp,
        lineHeight = 36.sp,
    ),
    headlineLarge =
    TextStyle(
        fontFamily = fontFamily,
        fontWeight = FontWeight.Medium,
        fontSize = 24.sp,
        lineHeight = 28.sp,
    ),
    headlineMedium =
    TextStyle(
        fontFamily = fontFamily,
        fontWeight = FontWeight.Medium,
        fontSize = 20.sp,
        lineHeight = 24.sp,
    ),
    headlineSmall =
    TextStyle(
        fontFamily = fontFamily,
        fontWeight = FontWeight.Medium,
        fontSize = 18.sp,
        lineHeight = 22.sp,
    ),
    bodyLarge =
    TextStyle(
        fontFamily = fontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = 18.sp,
        lineHeight = 22.sp,
    ),
    bodyMedium =
    TextStyle(
        fontFamily = fontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        lineHeight = 20.sp,
    ),
    bodySmall =
    TextStyle(
        fontFamily = fontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = 14.sp,
        lineHeight = 18.sp,
    ),
    labelSmall =
    TextStyle(
        fontFamily = fontFamily,
        fontWeight = FontWeight.Medium,
        fontSize = 16.sp,
        lineHeight = 20.sp,
    ),
)
