/*
 * A BaseProvider subclass fixed to CoroutineScope, giving the view model scope holder its own
 * type.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.fragment.provider

import com.yandex.fintechsdk.core.utils.api.provider.BaseProvider

import kotlinx.coroutines.CoroutineScope

internal class ViewModelScopeProvider : BaseProvider<CoroutineScope>()
