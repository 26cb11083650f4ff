package com.yandex.passport.sloth

/**
 * What a sloth session ends with; the host reads it from SlothSession.events.
 */
sealed interface SlothResult {
    /**
     * The text reported to metrica when the result is emitted.
     */
    fun describe(): String = toString()
}
