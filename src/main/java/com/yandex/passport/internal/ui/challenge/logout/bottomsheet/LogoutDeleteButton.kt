/*
 * A composable clickable row that shows a text label followed by a trailing icon. One remembered
 * interaction source is shared by the clickable modifier and both color choices. Because the
 * ripple indication is turned off, the only press feedback is the switch of text and icon from the
 * secondary to the primary theme color.
 */
package com.yandex.passport.internal.ui.challenge.logout.bottomsheet

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.yandex.passport.R

@Composable
internal fun LogoutDeleteButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // remember keeps one interaction source across recompositions. A new source on each pass would
    // drop any press in progress, and the color would never change.
    val interactionSource = remember { MutableInteractionSource() }
    // The returned State updates when a press starts or ends, so reading isPressed.value below
    // recomposes the row with the new color.
    val isPressed = interactionSource.collectIsPressedAsState()

    Row(
        modifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            role = Role.Button,
            onClick = onClick
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = text,
            color = if (isPressed.value) {
                MaterialTheme.colorScheme.primary
            } else {
                MaterialTheme.colorScheme.secondary
            },
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )
        // The row aligns children to the top, so this icon alone is centered vertically against
        // the text. It has no content description, so the text is the only label it carries.
        Icon(
            modifier = Modifier.align(Alignment.CenterVertically),
            painter = painterResource(R.drawable.passport_logout_delete_trailing),
            contentDescription = null,
            tint = if (isPressed.value) {
                MaterialTheme.colorScheme.primary
            } else {
                MaterialTheme.colorScheme.secondary
            }
        )
    }
}
