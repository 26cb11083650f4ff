/*
 * Holds a user's login and password together with the environment they belong to.
 */
package com.yandex.strannik.api;

import androidx.annotation.NonNull;

/**
 * Учётные данные пользователя.
 */
public interface PassportUserCredentials {

    @NonNull
    String getLogin();

    @NonNull
    String getPassword();

    @NonNull
    PassportEnvironment getEnvironment();
}
