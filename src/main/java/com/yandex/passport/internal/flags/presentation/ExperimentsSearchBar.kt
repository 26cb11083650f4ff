/*
 * A borderless pill-shaped search field that keeps its own text, reports each edit and has a
 * search button with a separate argument-free callback.
 */
package com.yandex.passport.internal.flags.presentation

import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
internal fun ExperimentsSearchBar(
    onTextChange: (String) -> Unit,
    onSearchIcon: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Starts empty; no parameter sets it, so the caller cannot prefill or clear the field.
    var currentText by remember { mutableStateOf("") }
    // One colour fills every state, so gaining or losing focus changes no background.
    val paneBackgroundColor = MaterialTheme.colorScheme.surfaceBright

    // Text is stored locally before forwarding, so the field updates even if onTextChange ignores
    // it.
    OutlinedTextField(
        value = currentText,
        onValueChange = {
            currentText = it
            onTextChange.invoke(it)
        },
        modifier = modifier,
        trailingIcon = {
            IconButton(onClick = { onSearchIcon() }) {
                // The click sends no text; callers needing the query keep the last onTextChange
                // value.
                AppIcon.Search.embed()
            }
        },
        placeholder = {
            Text("Поиск по имени или описанию флага")
        },
        singleLine = true,
        shape = RoundedCornerShape(CornerSize(50)),
        colors = OutlinedTextFieldDefaults.colors(
            focusedBorderColor = Color.Transparent,
            unfocusedBorderColor = Color.Transparent,
            focusedContainerColor = paneBackgroundColor,
            unfocusedContainerColor = paneBackgroundColor,
            disabledContainerColor = paneBackgroundColor,
        )
    )
}
