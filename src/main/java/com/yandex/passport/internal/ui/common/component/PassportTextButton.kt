package com.yandex.passport.internal.ui.common.component

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The sign-in screens' borderless button with one line of text, for the lesser choice.
 */
@Composable
internal fun PassportTextButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    TextButton(onClick = onClick, modifier = modifier) {
        Text(text = text)
    }
}
