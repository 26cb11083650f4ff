/*
 * Builds the Material 3 colour schemes for light and dark mode once, when the file loads, and
 * wraps composable content in one of them. PassportTheme first provides the dark-mode and
 * white-label flags, then picks the scheme by the same isDarkTheme, so inside it the darkModeLocal
 * flag and the colours agree.
 */
package com.yandex.passport.common.ui.compose.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Outside a PassportTheme the content reads as light and branded.
 */
val darkModeLocal = staticCompositionLocalOf { DarkMode(false) }
/**
 * Because this is a static composition local, changing the provided value recomposes everything
 * under the provider, not only the code that reads it.
 */
val whiteLabelLocal = staticCompositionLocalOf { WhiteLabel(false) }

/**
 * Sets 35 colour roles from the Light palette constants, the surface container roles included. Any
 * role not named here keeps lightColorScheme's default.
 */
private val lightColors = lightColorScheme(
    primary = LightPrimary,
    onPrimary = LightOnPrimary,
    primaryContainer = LightPrimaryContainer,
    onPrimaryContainer = LightOnPrimaryContainer,
    inversePrimary = LightInversePrimary,
    secondary = LightSecondary,
    onSecondary = LightOnSecondary,
    secondaryContainer = LightSecondaryContainer,
    onSecondaryContainer = LightOnSecondaryContainer,
    tertiary = LightTertiary,
    onTertiary = LightOnTertiary,
    tertiaryContainer = LightTertiaryContainer,
    onTertiaryContainer = LightOnTertiaryContainer,
    background = LightBackground,
    onBackground = LightOnBackground,
    surface = LightSurface,
    onSurface = LightOnSurface,
    surfaceVariant = LightSurfaceVariant,
    onSurfaceVariant = LightOnSurfaceVariant,
    inverseSurface = LightInverseSurface,
    inverseOnSurface = LightInverseOnSurface,
    error = LightError,
    onError = LightOnError,
    errorContainer = LightErrorContainer,
    onErrorContainer = LightOnErrorContainer,
    outline = LightOutline,
    outlineVariant = LightOutlineVariant,
    scrim = LightScrim,
    surfaceBright = LightSurfaceBright,
    surfaceContainer = LightSurfaceContainer,
    surfaceContainerHigh = LightSurfaceContainerHigh,
    surfaceContainerHighest = LightSurfaceContainerHighest,
    surfaceContainerLow = LightSurfaceContainerLow,
    surfaceContainerLowest = LightSurfaceContainerLowest,
    surfaceDim = LightSurfaceDim,
)

/**
 * Names the same 35 roles as lightColors, using the Dark constants, so switching isDarkTheme swaps
 * each role one for one.
 */
private val darkColors = darkColorScheme(
    primary = DarkPrimary,
    onPrimary = DarkOnPrimary,
    primaryContainer = DarkPrimaryContainer,
    onPrimaryContainer = DarkOnPrimaryContainer,
    inversePrimary = DarkInversePrimary,
    secondary = DarkSecondary,
    onSecondary = DarkOnSecondary,
    secondaryContainer = DarkSecondaryContainer,
    onSecondaryContainer = DarkOnSecondaryContainer,
    tertiary = DarkTertiary,
    onTertiary = DarkOnTertiary,
    tertiaryContainer = DarkTertiaryContainer,
    onTertiaryContainer = DarkOnTertiaryContainer,
    background = DarkBackground,
    onBackground = DarkOnBackground,
    surface = DarkSurface,
    onSurface = DarkOnSurface,
    surfaceVariant = DarkSurfaceVariant,
    onSurfaceVariant = DarkOnSurfaceVariant,
    inverseSurface = DarkInverseSurface,
    inverseOnSurface = DarkInverseOnSurface,
    error = DarkError,
    onError = DarkOnError,
    errorContainer = DarkErrorContainer,
    onErrorContainer = DarkOnErrorContainer,
    outline = DarkOutline,
    outlineVariant = DarkOutlineVariant,
    scrim = DarkScrim,
    surfaceBright = DarkSurfaceBright,
    surfaceContainer = DarkSurfaceContainer,
    surfaceContainerHigh = DarkSurfaceContainerHigh,
    surfaceContainerHighest = DarkSurfaceContainerHighest,
    surfaceContainerLow = DarkSurfaceContainerLow,
    surfaceContainerLowest = DarkSurfaceContainerLowest,
    surfaceDim = DarkSurfaceDim,
)

/**
 * The sign-in screens' Material 3 theme: the colours of ColorKt and the typography of FontKt. The
 * content reads the dark mode through darkModeLocal and the white label through whiteLabelLocal.
 */
@Composable
fun PassportTheme(
    isDarkTheme: Boolean = isSystemInDarkTheme(),
    isWhiteLabel: Boolean = false,
    content: @Composable () -> Unit,
) {
    // Each call wraps the flags in new DarkMode and WhiteLabel instances. A caller that passes
    // isDarkTheme = true on a light system gets both the dark local and the dark colours.
    CompositionLocalProvider(
        darkModeLocal provides DarkMode(isDarkTheme),
        whiteLabelLocal provides WhiteLabel(isWhiteLabel),
    ) {
        // typography is the file-level value of this package. Shapes are not passed, so they stay
        // at MaterialTheme's defaults.
        MaterialTheme(
            colorScheme = if (isDarkTheme) darkColors else lightColors,
            typography = typography,
            content = content,
        )
    }
}
