package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.XPromise

/**
 * The access token may be null, so callers must handle a missing token.
 */
interface BackendAuthorizationService {
    /**
     * Сброс просроченного токена после ответа бэкенда о нём; true, если запрос стоит повторить.
     */
    fun getAuthorizationHeader(): XPromise<Boolean>

    /**
     * Получение токена доступа к бэкенду.
     */
    fun getAccessToken(): XPromise<MobileBackendAuthorization?>
}
