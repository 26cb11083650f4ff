/*
 * Contract that builds an error view binding for a given container ViewGroup.
 */
package com.yandex.fintechsdk.core.bdui.api.error

import android.view.ViewGroup

internal interface ErrorViewFactory {
    fun createErrorViewBinding(container: ViewGroup): FlexErrorViewBinding
}
