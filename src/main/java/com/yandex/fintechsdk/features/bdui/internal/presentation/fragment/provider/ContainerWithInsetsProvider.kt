/*
 * A BaseProvider subclass fixed to ViewGroup, giving this container its own type apart from
 * ContainerWithoutInsetsProvider.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.fragment.provider

import android.view.ViewGroup

import com.yandex.fintechsdk.core.utils.api.provider.BaseProvider

internal class ContainerWithInsetsProvider : BaseProvider<ViewGroup>()
