package com.yandex.passport.sloth.command.data

import kotlinx.serialization.Serializable

/**
 * Дополнительные данные для команды получения кастомных строк Eula.
 */
@Serializable
public data class GetCustomEulaStringsData(
    /**
     * Список ключей строк, которые нужно получить.
     */
    val keys: List<String>? = null,
)
