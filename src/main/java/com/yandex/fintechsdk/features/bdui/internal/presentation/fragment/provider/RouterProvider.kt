/*
 * A BaseProvider subclass fixed to Router, giving the router holder a type of its own.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.fragment.provider

import com.yandex.fintechsdk.core.navigation.api.Router
import com.yandex.fintechsdk.core.utils.api.provider.BaseProvider

internal class RouterProvider : BaseProvider<Router>()
