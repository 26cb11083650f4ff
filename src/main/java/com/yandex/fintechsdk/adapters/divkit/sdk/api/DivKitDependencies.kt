/*
 * Holds the values the DivKit adapter is initialized with.
 */
package com.yandex.fintechsdk.adapters.divkit.sdk.api

import android.content.Context
import com.yandex.fintechsdk.core.bdui.api.fontscale.FontScaleOverride
import com.yandex.fintechsdk.core.bdui.api.theme.BduiThemeProvider
import okhttp3.OkHttpClient

/**
 * Only okHttpClientBuilder is private, so holders of this object cannot read it back, and
 * fontScaleOverride falls back to FontScaleOverride.DEFAULT.
 */
@Suppress("LongParameterList")
internal class DivKitDependencies(
    public val applicationContext: Context,
    public val divActionHandlers: DivActionHandlers,
    private val okHttpClientBuilder: OkHttpClient.Builder,
    public val themeProvider: BduiThemeProvider,
    public val fontScaleOverride: FontScaleOverride = FontScaleOverride.DEFAULT,
)
