/*
 * Contract for building card-number and CVN input views from a context; the card view call also
 * takes a mode, validation rules, an optional scanner, a reporter and the isSbpEnabled flag.
 */
package com.yandex.payment.sdk.ui

import android.content.Context
import com.yandex.payment.sdk.core.camerascanner.CameraCardScanner
import com.yandex.payment.sdk.core.data.CardValidationConfig
import com.yandex.xplat.payment.sdk.ExtendedEventReporter

internal interface PrebuiltUiFactory {

    fun createCardInputView(
        context: Context,
        mode: CardInputMode,
        cardValidationConfig: CardValidationConfig,
        cameraCardScanner: CameraCardScanner?,
        eventReporter: ExtendedEventReporter,
        isSbpEnabled: Boolean
    ): CardInputView

    fun createCvnInputView(context: Context): CvnInputView
}
