/*
 * Shows a modal card that asks the user to pick one of two environments, PRODUCTION or TESTING,
 * and reports that choice back through onConfirm. The choice is held in one remembered
 * MutableState, read and written only through the two private extension helpers at the end of the
 * file. Each radio row click writes to that state, which redraws the rows. The confirm button
 * reads the same state, so it passes whatever row was last clicked. Neither button closes the
 * dialog by itself; the caller decides what to do in each callback.
 */
package com.yandex.passport.internal.flags.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.yandex.passport.common.core.Environment

@Composable
fun UpdateNetworkCacheDialog(
    onDismissRequest: () -> Unit,
    onConfirm: (selectedEnvironment: Environment) -> Unit,
) {
    // Tapping outside or pressing back calls the same onDismissRequest as the dismiss button
    // below.
    Dialog(onDismissRequest) {
        Card(
            modifier = Modifier
                .fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.surfaceContainer,
            )
        ) {

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
            ) {
                Text(
                    text = "Update network cache. Please select environment to continue.",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )

                // The state is kept across recompositions but starts again at PRODUCTION each time
                // the dialog enters composition, so a reopened dialog does not recall the last
                // pick.
                val selectedEnvironment = remember {
                    mutableStateOf(Environment.PRODUCTION)
                }

                Column(Modifier.selectableGroup()) {
                    // The order of this list sets the order of the rows on screen, and only these
                    // two environments can be chosen.
                    listOf(
                        Environment.PRODUCTION,
                        Environment.TESTING
                    ).forEach { environment ->
                        ExperimentsRadioRow(
                            selected = selectedEnvironment.getSelectedEnvironment() == environment,
                            text = environment.toString(),
                            onClick = {
                                selectedEnvironment.setSelectedEnvironment(environment)
                            },
                        )
                    }
                }

                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top,
                ) {
                    TextButton(
                        onClick = {
                            onDismissRequest()
                        },
                    ) {
                        dismissButtonText()
                    }
                    // If the user confirms without clicking any row, onConfirm receives
                    // PRODUCTION, the initial value.
                    TextButton(
                        onClick = {
                            onConfirm(selectedEnvironment.getSelectedEnvironment())
                        },
                    ) {
                        confirmButtonText()
                    }
                }
            }
        }

    }
}

/**
 * Returns the current value; reading it inside composition makes the caller recompose when it
 * changes.
 */
private fun MutableState<Environment>.getSelectedEnvironment() = value

/**
 * Setting value triggers recomposition of every row, so exactly one row shows as selected.
 */
private fun MutableState<Environment>.setSelectedEnvironment(
    environment: Environment,
) {
    value = environment
}
