package com.yandex.fintechsdk.features.bdui.internal.presentation.action.card.pay.open

import com.yandex.fintechsdk.adapters.yb.sdk.api.YbAdapter
import com.yandex.fintechsdk.core.bdui.api.action.BduiAction
import com.yandex.fintechsdk.core.bdui.api.action.BduiActionHandler
import com.yandex.fintechsdk.core.bdui.api.action.BduiHandlingContext
import com.yandex.fintechsdk.features.bdui.internal.presentation.fragment.provider.ContainerWithInsetsProvider
import com.yandex.fintechsdk.features.bdui.internal.presentation.fragment.provider.FragmentActivityProvider
import com.yandex.fintechsdk.features.bdui.internal.presentation.fragment.provider.ViewModelScopeProvider
import kotlinx.coroutines.launch

/**
 * The pay card screen belongs to the bank SDK behind [YbAdapter], a marker with nothing to call in
 * this build (the component hands null), so the action ends in onError once the screen is there to
 * take it.
 */
internal class OpenPayCardActionHandler(
    private val containerWithInsetsProvider: ContainerWithInsetsProvider,
    private val fragmentActivityProvider: FragmentActivityProvider,
    private val viewModelScopeProvider: ViewModelScopeProvider,
    private val ybAdapter: YbAdapter?,
) : BduiActionHandler {

    override fun handle(action: BduiAction, context: BduiHandlingContext) {
        if (action !is OpenPayCardAction) return
        val scope = viewModelScopeProvider.get() ?: return
        if (fragmentActivityProvider.get() == null || containerWithInsetsProvider.get() == null) return
        scope.launch {
            action.onError?.let { context.actionDispatcher.dispatch(it) }
        }
    }
}
