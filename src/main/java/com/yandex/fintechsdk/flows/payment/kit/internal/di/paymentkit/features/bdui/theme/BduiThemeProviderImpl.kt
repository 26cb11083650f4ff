/*
 * Chooses the BDUI theme. An explicit theme in AdditionalSettings wins, and otherwise the
 * context's night mode picks NIGHT or DAY.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.features.bdui.theme

import android.content.Context
import com.yandex.fintechsdk.core.bdui.api.theme.BduiThemeProvider
import com.yandex.fintechsdk.core.utils.impl.api.context.isNightMode
import com.yandex.fintechsdk.entities.theme.Theme
import com.yandex.fintechsdk.flows.payment.kit.api.model.AdditionalSettings
import com.yandex.fintechsdk.resources.R

internal class BduiThemeProviderImpl(
    private val additionalSettings: AdditionalSettings,
    private val context: Context,
) : BduiThemeProvider {

    override fun getTheme(): Theme {
        // For example, a null settings theme on a device in night mode yields Theme.NIGHT.
        return additionalSettings.theme ?: if (context.isNightMode) Theme.NIGHT else Theme.DAY
    }

    override fun getThemeResId(): Int {
        return R.style.Finsdk_DivKit_Theme
    }
}
