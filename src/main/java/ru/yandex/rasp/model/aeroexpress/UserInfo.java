/*
 * Immutable pair of a login and a password. The constructor sets both once, and the getters return
 * them as given, with no checks.
 */
package ru.yandex.rasp.model.aeroexpress;

import androidx.annotation.NonNull;

public class UserInfo {

    @NonNull
    private final String login;

    @NonNull
    private final String password;

    public UserInfo(@NonNull final String login, @NonNull String password) {
        this.login = login;
        this.password = password;
    }

    @NonNull
    public String getPassword() {
        return password;
    }

    @NonNull
    public String getLogin() {
        return login;
    }
}
