package com.yandex.passport.internal.sloth.command.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Параметры команды для отправки метрик.
 *
 * @property identifier идентификатор события.
 * @property params словарь параметров события.
 */
@Serializable
internal data class SendMetricsData(
    val identifier: String,
    @SerialName("parameters") val params: Map<String, String>,
)
