package ru.yandex.rasp.core.network.impl

/**
 * Outcome of a backend call, with no status code or body attached.
 */
enum class ResponseStatus {
    /** Удалось получить доступ к бэкенду */
    Success,

    /**
     * Сетевой запрос вернул 404.
     */
    NotFound,

    Unauthorized,

    /** Не удалось получить доступ к бэкенду из-за проблемы с самой сетью */
    NetworkException,
}
