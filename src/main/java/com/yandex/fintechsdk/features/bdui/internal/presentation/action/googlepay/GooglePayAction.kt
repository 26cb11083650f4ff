/*
 * Serializable action payload that names the nested action to dispatch when a Google Pay request
 * is cancelled, fails or succeeds.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.googlepay

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction
import com.yandex.fintechsdk.core.bdui.api.action.NestedAction
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
public data class GooglePayAction(
    @Contextual val cancelAction: NestedAction,
    @Contextual val failureAction: NestedAction,
    @Contextual val successAction: NestedAction,
) : BduiAction
