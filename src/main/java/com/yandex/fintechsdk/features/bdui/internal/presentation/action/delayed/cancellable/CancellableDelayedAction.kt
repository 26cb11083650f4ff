package com.yandex.fintechsdk.features.bdui.internal.presentation.action.delayed.cancellable

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction
import com.yandex.fintechsdk.core.bdui.api.action.NestedAction
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * Runs [action] after [delayMs]. A later action with the same [id] replaces the pending one; with
 * [cancel] set it only drops the pending one.
 */
@Serializable
internal data class CancellableDelayedAction(
    val id: String,
    val delayMs: Long = 0,
    val cancel: Boolean = false,
    @Contextual val action: NestedAction? = null,
) : BduiAction
