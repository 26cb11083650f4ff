/*
 * A BaseProvider subclass fixed to FragmentManager, giving the fragment manager holder its own
 * type.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.fragment.provider

import androidx.fragment.app.FragmentManager

import com.yandex.fintechsdk.core.utils.api.provider.BaseProvider

internal class FragmentManagerProvider : BaseProvider<FragmentManager>()
