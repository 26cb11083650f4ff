package com.yandex.passport.internal.ui

import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull

/**
 * Taps Compose buttons by their text, as a person would, in every Compose window made since
 * [watch] (a bottom sheet has a window of its own).
 */
object ComposeTaps {

    private val roots = mutableListOf<ViewRootForTest>()

    fun watch() {
        roots.clear()
        ViewRootForTest.onViewCreatedCallback = { roots += it }
    }

    /** Taps the first clickable element showing [text]; false while none is on screen. */
    fun tap(text: String): Boolean {
        val node = roots.filter { it.view.isAttachedToWindow }
            .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
            .firstOrNull { node ->
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } &&
                    node.config.getOrNull(SemanticsActions.OnClick) != null
            } ?: return false
        return node.config[SemanticsActions.OnClick].action?.invoke() == true
    }
}
