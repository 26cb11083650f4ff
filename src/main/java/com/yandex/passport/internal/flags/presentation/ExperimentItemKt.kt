/*
 * Draws one experiment row as a full-width column, showing the flag key on top in the primary
 * color and its text value beneath in smaller secondary text.
 */
@file:JvmName("ExperimentItemKt")

package com.yandex.passport.internal.flags.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun Experiment(experimentItem: ExperimentItem, modifier: Modifier = Modifier) {
    // The caller's modifier comes first, so full width and the 8dp horizontal and 10dp vertical
    // padding are applied after anything the caller set.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = experimentItem.flag.key,
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.bodyMedium
        )
        // The bodySmall style and secondary color set the value apart from the key above it.
        Text(
            text = experimentItem.value,
            color = MaterialTheme.colorScheme.secondary,
            style = MaterialTheme.typography.bodySmall
        )
    }
}
