/*
 * Renders a screen that lists experiment flags under a top bar, which holds a title, an overflow
 * menu of cache and override actions, and a search field, above a snackbar host. Search text is
 * matched against the flag keys of the experiment items. The matching list indexes are kept in
 * state, and an effect scrolls to the first match and records it as the highlighted index. Each
 * experiment row watches that index, briefly shows a press on itself when the index is its own,
 * and then resets it. Menu open or closed state lives in one MutableState<Boolean> driven by small
 * extension helpers. A menu choice runs the caller's callback and then closes the menu.
 */
package com.yandex.passport.internal.flags.presentation

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.dp
import com.yandex.passport.common.ui.compose.copyPadding
import kotlinx.coroutines.delay

@Composable
internal fun ExperimentsListContent(
    experimentsList: List<ExperimentsListItem>,
    snackbarHostState: SnackbarHostState,
    onExperiment: (item: ExperimentsListItem) -> Unit,
    onExit: () -> Unit,
    onClearNetworkCache: () -> Unit,
    onClearOverrides: () -> Unit,
    onUpdateNetworkCache: () -> Unit,
) {
    // Keys stay aligned with experimentsList by position, and header items map to null so they
    // never match. Found indexes can then be used directly as scroll targets: for example, [title,
    // A, B] gives [null, A's key, B's key].
    val experimentsListKeys = experimentsList.map { (it as? ExperimentItem)?.flag?.key }
    val lazyListState = rememberLazyListState()
    // -1 is never a valid item position, so it means nothing is highlighted.
    val highlightedIndex = remember { mutableIntStateOf(WrongSearchIndex) }
    Scaffold(
        topBar = {
            ActionBar(
                onExit = onExit,
                onClearNetworkCache = onClearNetworkCache,
                onClearOverrides = onClearOverrides,
                onUpdateNetworkCache = onUpdateNetworkCache,
            ) {
                // Holds every index whose key matches the current search text, in list order.
                val foundIndexes = remember { mutableStateOf(emptyList<Int>()) }
                // Typing recomputes all matches. Closing drops the first match, so the effect
                // below moves on to the next one while more than one remains.
                ExperimentsSearchBar(
                    onTextChanged = { inputText -> experimentsListKeys.filterExperimentsBy(foundIndexes, inputText) },
                    onClose = { foundIndexes.dropFirstFoundIndex() },
                    modifier = Modifier
                        .height(56.dp)
                        .padding(horizontal = 16.dp)
                        .fillMaxWidth(),
                )
                // Keyed on the list value, so it restarts whenever a different list is stored.
                // With no match it scrolls back to the top and leaves the highlight untouched.
                LaunchedEffect(foundIndexes.value) {
                    val firstFound = foundIndexes.value.firstOrNull()
                    lazyListState.animateScrollToItem(firstFound ?: 0)
                    if (firstFound != null) {
                        // This is set only after animateScrollToItem returns, so the target row is
                        // brought into view before it flashes.
                        highlightedIndex.intValue = firstFound
                    }
                }
            }
        },
        snackbarHost = {
            SnackbarHost(hostState = snackbarHostState)
        },
    ) { insetsPadding ->
        LazyColumn(
            // The bottom inset is applied as the list's content padding instead.
            modifier = Modifier.padding(insetsPadding.copyPadding(bottom = 0.dp)),
            state = lazyListState,
            contentPadding = PaddingValues(
                bottom = insetsPadding.calculateBottomPadding(),
            ),
        ) {
            // Items are addressed by index, which is the same position space used by
            // experimentsListKeys and highlightedIndex.
            items(experimentsList.size) { index ->
                when (val experiment = experimentsList[index]) {
                    is ExperimentItem -> {
                        // The row remembers its own source, so the press emitted below reaches the
                        // same source the clickable draws its indication from.
                        val interactionSource = remember { MutableInteractionSource() }
                        val indication = LocalIndication.current
                        ExperimentView(
                            experiment,
                            modifier = Modifier
                                .clickable(
                                    interactionSource = interactionSource,
                                    indication = indication,
                                ) {
                                    onExperiment(experiment)
                                }
                        )
                        // Briefly shows a press on the item the search scrolled to.
                        LaunchedEffect(highlightedIndex.intValue) {
                            // Every row's effect restarts when the highlight changes, but only the
                            // row whose index matches acts.
                            if (index == highlightedIndex.intValue) {
                                val interaction = PressInteraction.Press(Offset.Zero)
                                interactionSource.emit(interaction)
                                // The press stays visible for 300 ms before it is released.
                                delay(300)
                                interactionSource.emit(PressInteraction.Release(interaction))
                                // Resetting the highlight lets a later search select the same
                                // index again and restart this effect. After the reset, no row
                                // matches -1.
                                highlightedIndex.intValue = WrongSearchIndex
                            }
                        }
                    }
                    is ExperimentTitleItem -> ExperimentHeader(experiment)
                }
            }
        }
    }
}

@Composable
private fun ActionBar(
    onExit: () -> Unit,
    onClearNetworkCache: () -> Unit,
    onClearOverrides: () -> Unit,
    onUpdateNetworkCache: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The menu state is local to the bar, and every menu helper below reads or writes it.
    val menuExpanded = remember { mutableStateOf(false) }
    Column(
        modifier
            .background(MaterialTheme.colorScheme.surfaceContainer)
            .fillMaxWidth()
            .windowInsetsPadding(
                WindowInsets.systemBars.only(
                    WindowInsetsSides.Horizontal + WindowInsetsSides.Top,
                )
            ),
    ) {
        Row(
            modifier = Modifier.height(56.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = onExit) {
            }
            Text(
                text = "Experiments",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.headlineMedium,
            )
            // The box fills the rest of the row, so the menu button and its dropdown sit at the
            // end edge.
            Box(Modifier.fillMaxWidth()) {
                IconButton(
                    onClick = { menuExpanded.toggleMenuExpanded() },
                    modifier = Modifier.align(Alignment.CenterEnd),
                ) {
                }
                RenderExperimentsDropdownMenu(
                    expanded = menuExpanded.isMenuExpanded(),
                    onItemSelected = {
                        it.onMenuItemSelected(onClearNetworkCache, onClearOverrides, onUpdateNetworkCache, menuExpanded)
                    },
                    onDismiss = { menuExpanded.dismissMenu() },
                )
            }
        }
        // The caller's content, here the search bar, is placed under the title row.
        content()
        Spacer(modifier = Modifier.height(8.dp))
    }
}

private const val WrongSearchIndex = -1

private fun MutableState<Boolean>.toggleMenuExpanded() {
    // Flips between open and closed, so a second click on the menu button closes the menu.
    setMenuExpanded(!isMenuExpanded())
}

private fun MutableState<Boolean>.isMenuExpanded() = value

private fun MutableState<Boolean>.setMenuExpanded(value: Boolean) {
    this.value = value
}

private fun MutableState<Boolean>.dismissMenu() {
    setMenuExpanded(false)
}

/**
 * Runs the callback that matches the selected entry, then closes the menu, so the menu does not
 * stay open after any action.
 */
private fun ExperimentsMenuItem.onMenuItemSelected(
    onClearNetworkCache: () -> Unit,
    onClearOverrides: () -> Unit,
    onUpdateNetworkCache: () -> Unit,
    menuExpanded: MutableState<Boolean>,
) {
    when (this) {
        ExperimentsMenuItem.OnClearNetworkCache -> onClearNetworkCache()
        ExperimentsMenuItem.OnClearOverrides -> onClearOverrides()
        ExperimentsMenuItem.OnUpdateNetworkCache -> onUpdateNetworkCache()
    }
    menuExpanded.setMenuExpanded(false)
}

/**
 * The match is a case-sensitive substring test, and an empty input matches every non-null key. For
 * example, keys [null, "ab", "b"] with input "b" give [1, 2].
 */
private fun List<String?>.filterExperimentsBy(
    listIndexes: MutableState<List<Int>>,
    inputText: String,
) {
    // A new list is always assigned, but a list equal to the previous one does not restart the
    // scroll effect, because its key is unchanged.
    listIndexes.value = flatMapIndexed { index, name ->
        if (name?.contains(inputText) == true) {
            listOf(index)
        } else {
            emptyList()
        }
    }
}

private fun MutableState<List<Int>>.dropFirstFoundIndex() {
    // The last remaining match is kept. For example, [1, 2] becomes [2], and [2] stays [2]. A
    // one-element or empty list is left as it is.
    if (value.size > 1) {
        val newValue = value.drop(1)
        value = newValue
    }
}
