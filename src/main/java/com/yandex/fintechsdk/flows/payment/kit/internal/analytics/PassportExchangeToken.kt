package com.yandex.fintechsdk.flows.payment.kit.internal.analytics

import com.yandex.fintechsdk.core.analytics.api.event.Event

/**
 * @property description Успешная или неуспешная выдача авторизационного токена для конкретного пользователя
 * @property reason      Причина неуспешной выдачи авторизационного токена для конкретного пользователя
 */
internal class PassportExchangeToken {

    /**
     * As a data class, failures with equal reason are equal. Its description is the same as
     * Success's, so only the event name and reason tell them apart.
     */
    data class Failure(
        private val reason: String,
    ) : Event(
        name = "exchange_oauth_token_failure",
        params = mapOf(
            "description" to "Выдача авторизационного токена для конкретного пользователя",
            "reason" to reason,
        )
    )

    data object Success : Event(
        name = "exchange_oauth_token_success",
        params = mapOf(
            "description" to "Выдача авторизационного токена для конкретного пользователя",
        )
    )
}
