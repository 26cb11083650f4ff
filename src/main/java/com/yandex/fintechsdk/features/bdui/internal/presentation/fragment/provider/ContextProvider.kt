/*
 * A BaseProvider subclass fixed to Context, giving the context holder its own type.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.fragment.provider

import android.content.Context

import com.yandex.fintechsdk.core.utils.api.provider.BaseProvider

internal class ContextProvider : BaseProvider<Context>()
