/*
 * Top-level Compose Color constants, one light and one dark value for each Material 3 color role,
 * with nothing here choosing between the two sets. Each literal is a packed ARGB value whose first
 * byte is alpha. Most values start with 0xFF and are opaque, while a few have a smaller first byte
 * and blend with whatever is drawn beneath them. The JvmName annotation makes Java callers see
 * these values as static members of ColorKt.
 */
@file:JvmName("ColorKt")

package com.yandex.passport.common.ui.compose.theme

import androidx.compose.ui.graphics.Color

/**
 * Each role in the light set pairs with an On-prefixed value, which is the color for text and
 * icons drawn on top of that role.
 */
val LightPrimary = Color(0xFF262633)
val LightOnPrimary = Color(0xFFFFFFFF)
val LightPrimaryContainer = Color(0xFF292933)
val LightOnPrimaryContainer = Color(0xFFFFFFFF)
val LightSecondary = Color(0xFF85889E)
val LightOnSecondary = Color(0xFFFFFFFF)
/**
 * Its alpha byte is below 0xFF, so how this container looks depends on the surface behind it
 * rather than on this value alone.
 */
val LightSecondaryContainer = Color(0x24B4B8CC)
val LightOnSecondaryContainer = Color(0xFF262633)
val LightTertiary = Color(0xFF21151C)
val LightOnTertiary = Color(0xFFFFFFFF)
val LightTertiaryContainer = Color(0xFF42343B)
val LightOnTertiaryContainer = Color(0xFFD8C3CD)
val LightError = Color(0xFFBA1A1A)
val LightOnError = Color(0xFFFFFFFF)
val LightErrorContainer = Color(0xFFFFDAD6)
val LightOnErrorContainer = Color(0xFF410002)
val LightBackground = Color(0xFFFFFFFF)
val LightOnBackground = Color(0xFF262633)
val LightSurface = Color(0xFFFFFFFF)
val LightOnSurface = Color(0xFF262633)
val LightSurfaceVariant = Color(0xFFE4E1E8)
val LightOnSurfaceVariant = Color(0xFF47464B)
/**
 * The outline is also translucent, so borders take on some of the color beneath them.
 */
val LightOutline = Color(0x42B4B8CC)
val LightOutlineVariant = Color(0xFFC8C5CC)
val LightScrim = Color(0xFF000000)
val LightInverseSurface = Color(0xFF313031)
val LightInverseOnSurface = Color(0xFFF4F0F0)
val LightInversePrimary = Color(0xFFC7C5D2)
val LightSurfaceDim = Color(0xFFDDD9DA)
val LightSurfaceBright = Color(0xFFFFFFFF)
val LightSurfaceContainerLowest = Color(0xFFFFFFFF)
val LightSurfaceContainerLow = Color(0xFFF7F3F3)
val LightSurfaceContainer = Color(0xFFF1EDED)
val LightSurfaceContainerHigh = Color(0xFFEBE7E8)
val LightSurfaceContainerHighest = Color(0xFFE5E1E2)
/**
 * The dark set uses the same role names as the light set, so a whole scheme can be swapped by
 * picking one prefix or the other.
 */
val DarkPrimary = Color(0xFFFAFAFF)
val DarkOnPrimary = Color(0xFF302F3A)
val DarkPrimaryContainer = Color(0xFFFAFAFF)
val DarkOnPrimaryContainer = Color(0xFF1F1F24)
/**
 * Translucent like the other low-alpha dark entries, so secondary content takes some of its tint
 * from the dark surface under it.
 */
val DarkSecondary = Color(0x75F0F0FF)
val DarkOnSecondary = Color(0xFF303034)
val DarkSecondaryContainer = Color(0x14FAFAFF)
val DarkOnSecondaryContainer = Color(0xFFFAFAFF)
val DarkTertiary = Color(0xFFD6C1CA)
val DarkOnTertiary = Color(0xFF3A2D34)
val DarkTertiaryContainer = Color(0xFF2B1E25)
val DarkOnTertiaryContainer = Color(0xFFBBA8B1)
val DarkError = Color(0xFFFFB4AB)
val DarkOnError = Color(0xFF690005)
val DarkErrorContainer = Color(0xFF93000A)
val DarkOnErrorContainer = Color(0xFFFFDAD6)
val DarkBackground = Color(0xFF1F1F24)
val DarkOnBackground = Color(0xFFFAFAFF)
val DarkSurface = Color(0xFF1F1F24)
val DarkOnSurface = Color(0xFFFAFAFF)
val DarkSurfaceVariant = Color(0xFF47464B)
val DarkOnSurfaceVariant = Color(0xFFC8C5CC)
val DarkOutline = Color(0x24FAFAFF)
val DarkOutlineVariant = Color(0xFF47464B)
val DarkScrim = Color(0xFF000000)
val DarkInverseSurface = Color(0xFFE5E1E2)
val DarkInverseOnSurface = Color(0xFF313031)
val DarkInversePrimary = Color(0xFF5E5D69)
val DarkSurfaceDim = Color(0xFF141314)
val DarkSurfaceBright = Color(0xFF3A393A)
val DarkSurfaceContainerLowest = Color(0xFF0E0E0F)
val DarkSurfaceContainerLow = Color(0xFF1C1B1C)
val DarkSurfaceContainer = Color(0xFF201F20)
val DarkSurfaceContainerHigh = Color(0xFF2A2A2A)
val DarkSurfaceContainerHighest = Color(0xFF353435)
