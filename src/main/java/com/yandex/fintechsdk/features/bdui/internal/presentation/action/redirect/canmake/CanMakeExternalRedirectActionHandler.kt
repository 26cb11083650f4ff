/*
 * Answers an install check by asking the package manager whether the named app is installed and
 * writing that boolean into the named variable through the flex adapter. Without a context nothing
 * happens; without an adapter the check still runs but its result is dropped.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.redirect.canmake

import android.content.Context
import com.yandex.fintechsdk.adapters.flex.sdk.api.FlexAdapter
import com.yandex.fintechsdk.core.bdui.api.action.BduiAction
import com.yandex.fintechsdk.core.bdui.api.action.BduiActionHandler
import com.yandex.fintechsdk.core.bdui.api.action.BduiHandlingContext
import com.yandex.fintechsdk.core.utils.api.packagemanager.isAppInstalled
import com.yandex.fintechsdk.features.bdui.internal.presentation.fragment.provider.ContextProvider

internal class CanMakeExternalRedirectActionHandler(
    private val contextProvider: ContextProvider,
    private val flexAdapter: FlexAdapter?
) : BduiActionHandler {

    override fun handle(action: BduiAction, context: BduiHandlingContext) {
        if (action !is CanMakeExternalRedirectAction) return
        val fragmentContext = contextProvider.get() ?: return

        val isInstalled = isPackageInstalled(fragmentContext, action.packageName)
        // The value is written on every call, so a false result overwrites an earlier true.
        flexAdapter?.updateVariable(action.boolVariableName, isInstalled)
    }

    private fun isPackageInstalled(context: Context, packageName: String): Boolean {
        return context.packageManager.isAppInstalled(packageName)
    }
}
