/*
 * Draws the bottom sheet pin drawable tinted white at 45 percent alpha. The pin is left out of
 * accessibility output because its content description is null.
 */
package com.yandex.passport.internal.ui.challenge.logout.bottomsheet

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import com.yandex.passport.R

internal object PassportBottomSheetPin {

    @Composable
    fun renderPin() = Image(
        painter = painterResource(R.drawable.passport_bottomsheet_pin),
        contentDescription = null,
        colorFilter = ColorFilter.tint(Color.White.copy(alpha = 0.45f)),
    )
}
