package com.yandex.fintechsdk.entities.auth

/**
 * Данные для авторизации с помощью Пасспорта.
 *
 * @param token Токен аккаунта
 * @param uid Идентификатор аккаунта
 */
class AccountCredentials(
    val token: String,
    val uid: Long,
) {
    /**
     * An empty companion lets other code declare extension functions callable as
     * AccountCredentials.foo().
     */
    companion object
}
