package com.yandex.fintechsdk.features.bdui.internal.presentation.customview.cardinput.dynamicbininfo

/**
 * Контекст конкретного запроса на определение BIN.
 *
 * @property cardNumber полный номер карты на момент старта запроса.
 * @property prefix извлечённый BIN.
 * @property requestId идентификатор запроса.
 * @property startTime время старта запроса.
 */
data class BinRequestContext(
    val cardNumber: String,
    val prefix: String,
    val requestId: String,
    val startTime: Long,
)
