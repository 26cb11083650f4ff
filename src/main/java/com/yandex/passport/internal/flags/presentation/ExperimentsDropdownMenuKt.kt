/*
 * Shows a dropdown of three fixed actions and passes the ExperimentsMenuItem for each click to
 * onItemClick. The caller owns whether the menu is open, through expanded and onDismissRequest.
 */
@file:JvmName("ExperimentsDropdownMenuKt")

package com.yandex.passport.internal.flags.presentation

import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun ExperimentsDropdownMenu(
    expanded: Boolean,
    onItemClick: (ExperimentsMenuItem) -> Unit,
    onDismissRequest: () -> Unit,
) {
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismissRequest
    ) {
        // Clicking an item does not close the menu by itself; closing it is left to the caller
        // switching expanded to false.
        DropdownMenuItem(
            text = { Text(text = "Clear All Overrides") },
            onClick = { onItemClick(ExperimentsMenuItem.OnClearOverrides) }
        )
        DropdownMenuItem(
            text = { Text(text = "Clear Network Cache") },
            onClick = { onItemClick(ExperimentsMenuItem.OnClearNetworkCache) }
        )
        DropdownMenuItem(
            text = { Text(text = "Start Fetch Cycle") },
            onClick = { onItemClick(ExperimentsMenuItem.OnUpdateNetworkCache) }
        )
    }
}
