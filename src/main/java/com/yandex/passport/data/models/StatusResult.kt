package com.yandex.passport.data.models

import kotlinx.serialization.Serializable

/**
 * Результат операции.
 *
 * @property status Статус операции.
 */
@Serializable
data class StatusResult(
    val status: String,
)
