package ru.yandex.rasp.recognition.screen

import ru.yandex.rasp.model.tariffs.ActivationTicketType
import ru.yandex.rasp.util.AnalyticTicketData

/**
 * What the recognition screen was opened for: the ticket whose QR code is being read.
 */
data class RecognitionConfig(
    val activationTicketType: ActivationTicketType,
    val ticketId: Int,
    val analyticTicketData: AnalyticTicketData
)
