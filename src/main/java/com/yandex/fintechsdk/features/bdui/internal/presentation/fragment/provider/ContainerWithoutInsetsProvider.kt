/*
 * A BaseProvider subclass fixed to ViewGroup, giving this container a type of its own, separate
 * from ContainerWithInsetsProvider.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.fragment.provider

import android.view.ViewGroup

import com.yandex.fintechsdk.core.utils.api.provider.BaseProvider

internal class ContainerWithoutInsetsProvider : BaseProvider<ViewGroup>()
