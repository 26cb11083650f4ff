/*
 * Assembles DivKit configurations and contexts for the SBP screens. Each createDivContext call
 * builds a fresh DivConfiguration, wiring image loading, action handling, the custom search-field
 * adapter, extensions and typefaces. It then wraps that configuration in a Div2Context bound to
 * the themed context and the caller's lifecycle.
 */
package com.yandex.payment.divkit.sbp

import android.content.Context
import android.view.ContextThemeWrapper
import androidx.lifecycle.LifecycleOwner
import com.yandex.div.core.Div2Context
import com.yandex.div.core.DivConfiguration
import com.yandex.div.core.expression.variables.DivVariableController
import com.yandex.payment.divkit.DivTypeFace
import com.yandex.payment.divkit.IdExtension
import com.yandex.payment.divkit.PressedColorExtension
import com.yandex.payment.divkit.SelectImageLoader
import com.yandex.payment.divkit.WeightExtension
import com.yandex.payment.divkit.configuration.ActionSender
import com.yandex.payment.divkit.configuration.DivActionFlowImpl
import com.yandex.payment.divkit.di.ViewReadyObserver

class SbpDivKitConfiguration(
    private val context: Context,
    private val contextThemeWrapper: ContextThemeWrapper,
    private val actionObserver: ActionSender,
    private val viewObserver: ViewReadyObserver,
) {
    /**
     * One controller per instance, so every Div2Context built here shares the same variables.
     */
    private val variableController = DivVariableController()
    /**
     * Built on the first configuration build and reused afterwards, so all contexts forward
     * actions to the same ActionSender.
     */
    private val actionFlow: DivActionFlowImpl by lazy {
        DivActionFlowImpl(actionObserver)
    }

    /**
     * isPreview only changes the image loader; the rest of the setup is the same for both modes.
     */
    private fun buildDivConfiguration(isPreview: Boolean): DivConfiguration = run {
        DivConfiguration.Builder(SelectImageLoader(context, isPreview))
            .actionHandler(actionFlow)
            .extension(IdExtension())
            .extension(WeightExtension())
            .divCustomContainerViewAdapter(SbpInputCustomAdapter(viewObserver))
            .extension(PressedColorExtension())
            .divVariableController(variableController)
            .typefaceProvider(DivTypeFace(context))
            .g(true)
            .i(false)
            .build()
    }

    fun createDivContext(
        lifecycleOwner: LifecycleOwner,
        isPreview: Boolean,
    ): Div2Context = run {
        val contextProvider = DivContextProviderImpl()
        // The themed wrapper supplies the views' styling, while the plain context is used only for
        // images and typefaces.
        val divContext = Div2Context(
            contextThemeWrapper,
            buildDivConfiguration(isPreview),
            lifecycleOwner = lifecycleOwner
        )
        contextProvider.setDiv2Context(divContext)
        divContext
    }
}
