/*
 * Receives the result of updateAccountUserInfo: the refreshed account, or an error code.
 */
package com.yandex.auth;

public interface YandexAccountUpdateCallback {

    int ERROR_ACCOUNT_NOT_FOUND = 1;
    int ERROR_STORAGE = 2;

    void onUpdateSuccess(YandexAccount yandexAccount);

    void onUpdateError(YandexAccount yandexAccount, int errorCode);
}
