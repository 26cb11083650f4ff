/*
 * Turns JSON from a loader into a ready Div2View. It loads the JSON and builds a DivConfiguration
 * from the injected image loader, typeface provider, both extension handlers, the shared variable
 * controller and a fresh action handler. It then derives a themed context, scaled when a font
 * scale override is set, parses the JSON into DivData and sets it on the view under a fixed tag.
 * Each call creates its own action handler, configuration, context and view, while the variable
 * controller is the same instance for every call.
 */
package com.yandex.fintechsdk.adapters.divkit.sdk.impl.internal.view

import android.content.Context
import android.view.ContextThemeWrapper
import com.yandex.div.DivDataTag
import com.yandex.div.core.Div2Context
import com.yandex.div.core.DivConfiguration
import com.yandex.div.core.expression.variables.DivVariableController
import com.yandex.div.core.font.DivTypefaceProvider
import com.yandex.div.core.images.DivImageLoader
import com.yandex.div.core.view2.Div2View
import com.yandex.div.data.DivParsingEnvironment
import com.yandex.div.json.ParsingErrorLogger
import com.yandex.div2.DivData
import com.yandex.fintechsdk.adapters.divkit.sdk.api.action.DivActionHandler
import com.yandex.fintechsdk.adapters.divkit.sdk.api.loader.DivViewJsonLoader
import com.yandex.fintechsdk.adapters.divkit.sdk.impl.internal.action.DivActionHandlerImpl
import com.yandex.fintechsdk.adapters.divkit.sdk.impl.internal.gallery.GalleryScrollPositionExtensionHandler
import com.yandex.fintechsdk.adapters.divkit.sdk.impl.internal.glowingborder.GlowingBorderExtensionHandler
import com.yandex.fintechsdk.core.bdui.api.fontscale.FontScaleOverride
import com.yandex.fintechsdk.core.utils.api.context.withFontScale
import org.json.JSONObject
import java.util.concurrent.CancellationException
import kotlin.reflect.KClass

class DivViewCreator(
    private val applicationContext: Context,
    private val divActionHandlers: Map<KClass<out DivActionHandler<*>>, DivActionHandler<*>>,
    private val divImageLoader: DivImageLoader,
    private val divTypefaceProvider: DivTypefaceProvider,
    private val fontScaleOverride: FontScaleOverride,
    private val galleryScrollPositionExtensionHandler: GalleryScrollPositionExtensionHandler,
    private val glowingBorderExtensionHandler: GlowingBorderExtensionHandler,
    private val variableController: DivVariableController,
) {

    // Cancellation is rethrown, any other failure is returned as a failed Result
    suspend fun loadView(jsonLoader: DivViewJsonLoader): Result<Div2View> = try {
        // getOrThrow rethrows the loader's failure, so the catch blocks below turn it into the
        // returned Result and no view is built.
        val json: JSONObject = jsonLoader.load().getOrThrow()

        // The handler gets the same variableController that the configuration receives, so both
        // work against one variable store.
        val actionHandler = DivActionHandlerImpl(
            actionHandlers = divActionHandlers,
            variableController = variableController,
        )

        val div2Config = DivConfiguration.Builder(divImageLoader)
            .actionHandler(actionHandler)
            .divVariableController(variableController)
            .h(divTypefaceProvider)
            .extension(galleryScrollPositionExtensionHandler)
            .extension(glowingBorderExtensionHandler)
            .build()

        // A null override keeps the application context unchanged; any non-null value, for example
        // 1.3f, makes withFontScale derive a context from that value.
        val fontScale = fontScaleOverride.value
        val localizedContext = if (fontScale != null) {
            applicationContext.withFontScale(fontScale)
        } else {
            applicationContext
        }
        // The wrapper takes the theme of the possibly scaled context, so the scaled and unscaled
        // branches both end up as a themed context.
        val themedContext = ContextThemeWrapper(localizedContext, localizedContext.theme)
        val divContext = Div2Context(themedContext, div2Config)

        val view = Div2View(divContext)

        // Parsing problems go to ParsingErrorLogger.LOG, and any exception thrown while building
        // DivData is caught below.
        val parsingEnvironment = DivParsingEnvironment(logger = ParsingErrorLogger.LOG)

        val divData = DivData(
            env = parsingEnvironment,
            json = json,
        )
        // The tag is a constant, so every view built here carries the same DivDataTag.
        view.K0(divData = divData, tag = DivDataTag("payment_methods_widget"))
        Result.success(view)
    } catch (e: CancellationException) {
        // This clause must stay above the Throwable one; otherwise coroutine cancellation would be
        // swallowed into a failed Result.
        throw e
    } catch (e: Throwable) {
        // Throwable also covers Errors, so any other failure, including those from the DivKit
        // setup above, is returned instead of thrown.
        Result.failure(e)
    }

    private companion object
}
