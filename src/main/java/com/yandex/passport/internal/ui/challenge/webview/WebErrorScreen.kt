/*
 * Shows a full-screen error state for the web challenge: the given message on the surface colour,
 * with a retry button below it that calls the caller's callback. The screen keeps no state of its
 * own, so what a retry does is decided entirely by onRetry.
 */
package com.yandex.passport.internal.ui.challenge.webview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.yandex.passport.R
import com.yandex.passport.internal.ui.common.component.PassportButton

@Composable
fun WebErrorScreen(message: String, onRetry: () -> Unit) = Box(
    modifier = Modifier
        .fillMaxSize()
        .background(MaterialTheme.colorScheme.surface),
) {
    // The column is centred in the box, but its children align to its start edge, so the message
    // and button share a left edge instead of each being centred.
    Column(
        modifier = Modifier.align(Alignment.Center),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = message,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyLarge
        )
        // The 8dp top padding separates the button from the message above it.
        PassportButton(
            text = stringResource(R.string.passport_reg_try_again),
            onClick = onRetry,
            modifier = Modifier.padding(top = 8.dp),
        )
    }
}
