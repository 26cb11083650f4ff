/*
 * Starts the recognition activity for a result from a fragment, and lets callers tell that result
 * apart by its request code.
 */
package ru.yandex.rasp.navigation

import androidx.fragment.app.Fragment

import ru.yandex.rasp.model.tariffs.ActivationTicketType
import ru.yandex.rasp.recognition.RecognitionActivity
import ru.yandex.rasp.util.AnalyticTicketData

class RecognitionRouterHelper {

    companion object {
        /**
         * The same code is sent through startForResult and matched by isRecognitionRequest, so it
         * must not collide with the fragment's other request codes.
         */
        private const val RECOGNITION_REQUEST_CODE = 10001
        fun isRecognitionRequest(requestCode: Int) = requestCode == RECOGNITION_REQUEST_CODE
    }

    fun startRecognition(fragment: Fragment, activationTicketType: ActivationTicketType, ticketId: Int, analyticTicketData: AnalyticTicketData) {
        RecognitionActivity.startForResult(fragment, activationTicketType, ticketId, analyticTicketData, RECOGNITION_REQUEST_CODE)
    }
}
