package com.yandex.passport.sloth.command.data

import kotlinx.serialization.Serializable

/**
 * Данные для завершения с выбранным item.
 */
@Serializable
public data class FinishWithItemData(
    /**
     * Тип item.
     */
    public val item: String,

    /**
     * Дополнительные параметры item.
     */
    public val params: String? = null,
)
