package com.yandex.fintechsdk.features.bdui.internal.presentation.action.card.pay.poll

import com.yandex.fintechsdk.adapters.flex.sdk.api.FlexAdapter
import com.yandex.fintechsdk.adapters.yb.sdk.api.YbAdapter
import com.yandex.fintechsdk.core.bdui.api.action.BduiAction
import com.yandex.fintechsdk.core.bdui.api.action.BduiActionHandler
import com.yandex.fintechsdk.core.bdui.api.action.BduiHandlingContext
import com.yandex.fintechsdk.features.bdui.internal.presentation.fragment.provider.ViewModelScopeProvider
import kotlinx.coroutines.launch

/**
 * The bank SDK behind [YbAdapter] is a marker with nothing to call in this build (the component
 * hands null), so no pay card exists: its state is stored as absent and onError follows.
 */
internal class PollPayCardActionHandler(
    private val flexAdapter: FlexAdapter?,
    private val viewModelScopeProvider: ViewModelScopeProvider,
    private val ybAdapter: YbAdapter?,
) : BduiActionHandler {

    override fun handle(action: BduiAction, context: BduiHandlingContext) {
        if (action !is PollPayCardAction) return
        val scope = viewModelScopeProvider.get() ?: return
        scope.launch {
            flexAdapter?.stateManager?.update(mapOf(action.variableName to STATE_ABSENT), emptyList())
            action.onError?.let { context.actionDispatcher.dispatch(it) }
        }
    }

    private companion object {
        const val STATE_ABSENT = "absent"
    }
}
