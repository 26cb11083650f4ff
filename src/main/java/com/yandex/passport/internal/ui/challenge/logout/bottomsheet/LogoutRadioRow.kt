/*
 * Composable row that pairs a radio indicator with a title and a hint, where the entire row is the
 * tap target. Selection state belongs to the caller. The row only reports taps through onSelect
 * and draws whatever selected says, so a group of rows needs the caller to update selected for
 * each one.
 */
package com.yandex.passport.internal.ui.challenge.logout.bottomsheet

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.yandex.passport.internal.ui.common.component.PassportRadioButton

@Composable
fun LogoutRadioRow(
    selected: Boolean,
    rowText: String,
    rowHint: String,
    onSelect: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Remembered so the same interaction source survives recomposition. It is paired below with
    // indication = null, so tapping the row shows no ripple or other press feedback.
    val interactionSource = remember { MutableInteractionSource() }
    // Role.RadioButton together with the selected flag lets accessibility services announce the
    // row as a radio option with its checked state. Because the modifier chain ends in
    // fillMaxWidth, the row, and so its tap area, spans the full available width.
    Row(
        modifier = modifier
            .selectable(
                selected = selected,
                onClick = onSelect,
                role = Role.RadioButton,
                interactionSource = interactionSource,
                indication = null,
            )
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The whole row handles selection, so the radio button itself gets no click handler.
        PassportRadioButton(
            selected,
            null,
            Modifier.size(48.dp),
        )
        // The row aligns its children to the top rather than centering them. The 10dp vertical
        // padding lowers the text within the height of the 48dp radio box.
        Column(
            modifier = Modifier.padding(vertical = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The title uses the primary color. Its 2dp bottom padding is the only gap between it
            // and the hint.
            Text(
                text = rowText,
                style = MaterialTheme.typography.bodyMedium,
                modifier = Modifier.padding(bottom = 2.dp),
                color = MaterialTheme.colorScheme.primary,
            )
            // The hint uses a smaller style and the secondary color to set it apart from the
            // title.
            Text(
                text = rowHint,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.secondary,
            )
        }
    }
}
