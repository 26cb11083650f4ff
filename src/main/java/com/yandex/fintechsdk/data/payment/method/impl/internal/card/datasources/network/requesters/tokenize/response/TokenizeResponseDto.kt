package com.yandex.fintechsdk.data.payment.method.impl.internal.card.datasources.network.requesters.tokenize.response

import kotlinx.serialization.Serializable

/**
 * The card processing puts what it made of the card under "result".
 */
@Serializable
internal class TokenizeResponseDto(val result: TokenizeResult)
