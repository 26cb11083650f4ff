package com.yandex.passport.internal.ui.common.component

import androidx.compose.material3.RadioButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The sign-in screens' radio button; a null [onClick] leaves the choice to the row around it.
 */
@Composable
internal fun PassportRadioButton(
    selected: Boolean,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
) {
    RadioButton(selected = selected, onClick = onClick, modifier = modifier)
}
