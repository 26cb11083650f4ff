package com.yandex.passport.internal.filter

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Сеттинг для сохранения версии 1 фильтра параметров [ParameterRule]
 */
@Serializable
internal data class ParameterRuleCacheV1(
    @SerialName("eq")
    val includeParameters: Set<String>? = null,
    @SerialName("ne")
    val excludeParameters: Set<String>? = null,
)
