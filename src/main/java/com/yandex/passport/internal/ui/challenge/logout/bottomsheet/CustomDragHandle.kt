/*
 * Draws the bottom sheet's drag handle as a full-width row that centres the pin, with more space
 * above it than below.
 */
package com.yandex.passport.internal.ui.challenge.logout.bottomsheet

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The sheet's handle: the pin, centred above the panel.
 */
@Composable
internal fun CustomDragHandle() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 12.dp, bottom = 4.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Only the pin is drawn here; the row around it supplies the width and the padding.
        PassportBottomSheetPin.renderPin()
    }
}
