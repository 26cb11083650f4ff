package com.yandex.passport.internal.report

/**
 * Сообщение из исключения, если оно есть и не пустое
 */
class ThrowableMessageParam(
    th: Throwable?
) : Param {

    override val name: String = "throwable-message"

    override val value: String = th?.message ?: ""

    private val hasMessage = th?.message?.let { it.isNotBlank() } ?: false

    /**
     * Excluded when the throwable or its message is null, empty or whitespace-only.
     */
    override fun isIncluded(): Boolean = hasMessage
}
