package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.XPromise

/**
 * Both results may be null, so callers must handle a missing header or token.
 */
interface BackendAuthorizationService {
    /**
     * Получение заголовка авторизации в бэкенда.
     */
    fun getAuthorizationHeader(): XPromise<Boolean>

    /**
     * Получение токена доступа к бэкенду.
     */
    fun getAccessToken(): XPromise<MobileBackendAuthorization?>
}
