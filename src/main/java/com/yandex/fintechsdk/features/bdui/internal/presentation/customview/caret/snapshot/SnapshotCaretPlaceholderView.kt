/*
 * Shows a caret inside a snapshot as a fixed black block, with no color expression and no
 * animation.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.customview.caret.snapshot

import android.content.Context
import android.graphics.Color
import android.view.View
import com.yandex.fintechsdk.features.bdui.internal.presentation.customview.caret.model.CaretViewCustomProps

/**
 * Placeholder для CaretView в SnapshotView
 * 
 * @param params Параметры кастомного вью
 */
internal class SnapshotCaretPlaceholderView(
    context: Context,
    params: CaretViewCustomProps?,
) : View(context) {
    private companion object {
        private const val placeholderColor: Int = Color.BLACK
    }

    init {
        // Set once at construction, so the color never changes afterwards.
        setBackgroundColor(placeholderColor)
    }
}
