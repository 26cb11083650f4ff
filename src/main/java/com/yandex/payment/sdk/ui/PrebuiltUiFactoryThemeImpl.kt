/*
 * Builds the concrete card and CVN input views inside a context themed with the style id given at
 * construction. Each call wraps the caller's context anew, so one factory can serve several
 * screens. Only the card view is configured here; the CVN view is returned as constructed.
 */
package com.yandex.payment.sdk.ui

import android.content.Context
import android.view.ContextThemeWrapper
import androidx.annotation.StyleRes
import com.yandex.payment.sdk.core.camerascanner.CameraCardScanner
import com.yandex.payment.sdk.core.data.CardValidationConfig
import com.yandex.payment.sdk.ui.view.card.CardInputViewImpl
import com.yandex.payment.sdk.ui.view.card.CvnInputViewImpl
import com.yandex.xplat.payment.sdk.ExtendedEventReporter

internal class PrebuiltUiFactoryThemeImpl(
    @StyleRes
    private val themeResId: Int
) : PrebuiltUiFactory {

    override fun createCardInputView(
        context: Context,
        mode: CardInputMode,
        cardValidationConfig: CardValidationConfig,
        cameraCardScanner: CameraCardScanner?,
        eventReporter: ExtendedEventReporter,
        isSbpEnabled: Boolean
    ): CardInputView {
        // The wrapper lays themeResId over the caller's theme, so attributes inside the view
        // resolve from that style.
        val themedContext = ContextThemeWrapper(context, themeResId)
        val cardInputView: CardInputViewImpl = CardInputViewImpl(themedContext)
        // setup runs before returning, so callers receive a view already configured with these
        // arguments.
        cardInputView.setup(mode, cardValidationConfig, cameraCardScanner, eventReporter, isSbpEnabled)
        return cardInputView
    }

    override fun createCvnInputView(context: Context): CvnInputView {
        val themedContext = ContextThemeWrapper(context, themeResId)
        return CvnInputViewImpl(themedContext)
    }
}
