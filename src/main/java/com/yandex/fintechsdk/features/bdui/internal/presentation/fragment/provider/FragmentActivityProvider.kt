/*
 * A BaseProvider subclass fixed to FragmentActivity, giving the activity holder its own type.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.fragment.provider

import androidx.fragment.app.FragmentActivity

import com.yandex.fintechsdk.core.utils.api.provider.BaseProvider

internal class FragmentActivityProvider : BaseProvider<FragmentActivity>()
