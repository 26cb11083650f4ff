package com.yandex.fintechsdk.data.payment.method.api.model

/**
 * What the card processing gives back for a card, under its own names: [pmd] is handed on to the
 * backend that binds or charges the card; [psd] comes only with some answers.
 */
data class TokenizedCard(
    val pmd: String,
    val psd: String?,
)
