/*
 * Serializable action holding two optional nested actions, one for a successful open and one for
 * cancellation; both default to null.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.plus

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction
import com.yandex.fintechsdk.core.bdui.api.action.NestedAction
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
class OpenPlusAction(
    @Contextual val onPlusOpened: NestedAction? = null,
    @Contextual val onCancelled: NestedAction? = null,
) : BduiAction
