/*
 * Inflates the SDK's default error layout and wraps it in a FlexErrorViewBinding that exposes the
 * layout root, its close button and its try-again button.
 */
package com.yandex.fintechsdk.core.ui.impl.api.error

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yandex.fintechsdk.core.bdui.api.error.ErrorViewFactory
import com.yandex.fintechsdk.core.bdui.api.error.FlexErrorViewBinding
import com.yandex.fintechsdk.core.ui.impl.R

internal class DefaultErrorViewFactoryImpl : ErrorViewFactory {

    override fun createErrorViewBinding(container: ViewGroup): FlexErrorViewBinding {
        // Inflated with attachToRoot false, so the view receives the container's layout params but
        // is not added to it, and the caller has to attach it. The layout's root must be a
        // ViewGroup for the cast below to succeed.
        val errorView = LayoutInflater.from(container.context)
            .inflate(R.layout.finsdk_error_view_default, container, false)
        return object : FlexErrorViewBinding {

            override val root = errorView as ViewGroup

            override val closeButton = errorView.findViewById<View>(R.id.finsdkCloseButton)

            override val view = errorView.findViewById<View>(R.id.finsdkTryAgainButton)
        }
    }
}
