/*
 * Draws a section heading for the experiments list with the same column layout and padding as an
 * experiment row. It shows the title in the large title style and the primary color, with a thick
 * divider beneath it.
 */
@file:JvmName("ExperimentTitleItemKt")

package com.yandex.passport.internal.flags.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun ExperimentTitle(experimentTitleItem: ExperimentTitleItem, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = experimentTitleItem.title,
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.titleLarge
        )
        // The divider gets a fresh Modifier rather than the caller's, so the caller's modifier
        // styles only the outer column. The 2dp top padding keeps the line off the title text.
        HorizontalDivider(
            modifier = Modifier
                .padding(top = 2.dp),
            thickness = 2.dp
        )
    }
}
