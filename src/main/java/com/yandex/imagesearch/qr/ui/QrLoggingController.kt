/*
 * Turns QR result screen events into internal log events. The listener is registered with a
 * QrResultViewController. Its callbacks log when a result is shown, when an action is performed
 * and when the screen is hidden. The activity scope annotation gives one controller, and so one
 * listener, per scope.
 */
package com.yandex.imagesearch.qr.ui

import com.google.zxing.client.result.ParsedResultType
import com.yandex.imagesearch.ImageSearchActivityScope
import com.yandex.imagesearch.reporting.ImageSearchInternalLogger
import javax.inject.Inject

@ImageSearchActivityScope
class QrLoggingController @Inject internal constructor(private val logger: ImageSearchInternalLogger) {
    /**
     * Created once together with the controller. As an inner class, it writes through this
     * controller's logger.
     */
    val listener: QrResultViewController.Listener = ViewControllerListener()

    enum class ActionType {
        ADD_CONTACT,
        MAKE_CALL,
        SEND_MESSAGE,
        OPEN_SITE,
        OPEN_URL,
        SEND_EMAIL,
        OPEN_MAP,
        SEARCH,
        ASK_ALICE,
        CALENDAR_ADD,
        WIFI_SETTINGS,
        ISBN_SEARCH,
        VIN_SEARCH,
        EAN_SEARCH,
        COPY,
        COPY_NUMBER,
        COPY_MESSAGE,
        COPY_SSID,
        COPY_PASSWORD,
        AUTHORIZE_ACCOUNT,
        AUTH_BY_QR,
        RETURN_VALUE,
        CUSTOM,
        CANCEL
    }

    /**
     * Says what closed the result screen, and onHidden logs the constant's name as is.
     */
    enum class HideOriginator {
        CROSS,
        BACKGROUND_TAP,
        DISABLE,
        ACTION
    }

    private inner class ViewControllerListener : QrResultViewController.Listener {

        override fun onResultShown(resultType: ParsedResultType, data: QrResultData) {
            logger.logEventWithPairs(
                    "IMAGE_SEARCH_QR_SHOW",
                    "qrType" to resultType,
                    "qrTitle" to data.value,
                    "qrPrimaryText" to data.text.value,
                    "qrSecondaryText" to data.subtext.value,
                    "qrActions" to data.actions.map { it.describe() }.toString())
        }

        override fun onActionPerformed(action: QrAction) {
            logger.logEventWithInfo("IMAGE_SEARCH_QR_ACTION", action.describe())
        }

        override fun onHidden(hideOriginator: HideOriginator) {
            logger.logEventWithInfo("IMAGE_SEARCH_QR_HIDE", hideOriginator.toString())
        }
    }
}
