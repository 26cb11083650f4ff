/*
 * Wraps the Material3 ModalBottomSheet so that the sheet's own container is invisible and an inner
 * panel supplies the visible surface. The system-bar insets are split between the two layers. The
 * sheet only receives the top inset as its content window insets. The bottom inset is applied as
 * padding inside the panel, after the panel's background. As a result, the panel's color reaches
 * under the bottom system bar while the content itself stays above it.
 */
package com.yandex.passport.internal.ui.challenge.logout.bottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Modal bottom sheet with a transparent container. The [content] is drawn on a panel with the
 * theme background and rounded top corners, padded by the bottom system bar insets.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PassportBottomSheet(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false),
    content: @Composable () -> Unit,
) {
    // The system-bar insets are read once here and then split by side below.
    val systemInsets = WindowInsets.systemBars
    // Only the top side goes to the sheet, so the sheet never pads for the bottom bar itself. That
    // side is handled by the Box further down.
    val sheetInsets = systemInsets.only(WindowInsetsSides.Top)

    // A transparent container and zero tonal elevation keep the sheet from drawing any tinted
    // surface of its own. All visible background comes from the Box.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        sheetState = sheetState,
        containerColor = Color.Transparent,
        tonalElevation = 0.dp,
        contentWindowInsets = { sheetInsets },
        dragHandle = { CustomDragHandle() },
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // This 8dp gap between the drag handle and the panel stays transparent, because the
            // sheet container has no color.
            Spacer(Modifier.height(8.dp))
            // The background is placed before windowInsetsPadding in the modifier chain, so the
            // rounded colored shape also covers the bottom inset area. Swapping the two would
            // leave that strip uncolored. Only the top corners are rounded.
            Box(
                modifier = Modifier
                    .background(
                        color = MaterialTheme.colorScheme.background,
                        shape = RoundedCornerShape(
                            topStart = 32.dp,
                            topEnd = 32.dp,
                            bottomEnd = 0.dp,
                            bottomStart = 0.dp,
                        ),
                    )
                    .windowInsetsPadding(systemInsets.only(WindowInsetsSides.Bottom)),
                contentAlignment = Alignment.TopStart,
            ) {
                // The content is laid out inside the bottom inset padding, at the top start of the
                // panel.
                content()
            }
        }
    }
}
