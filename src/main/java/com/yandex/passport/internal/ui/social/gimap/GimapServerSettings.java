/*
 * Holds one mail server's connection settings as an immutable value; new values come from the
 * with* methods and the Builder. Both empty() and the Builder start with SSL on, and fromJson
 * falls back to the same when the key is absent. A JSON round trip keeps host, port, SSL and login
 * but always loses the password, so isComplete is false on anything read back by fromJson.
 */
package com.yandex.passport.internal.ui.social.gimap;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Настройки одного почтового сервера (IMAP или SMTP): хост, порт, SSL, логин и пароль.
 * <p>
 * Пароль в JSON не сохраняется.
 */
public class GimapServerSettings {

    /**
     * Keys used by toJson and fromJson; there is none for the password.
     */
    private static final String KEY_HOST = "host";
    private static final String KEY_PORT = "port";
    private static final String KEY_SSL = "ssl";
    private static final String KEY_LOGIN = "login";

    @Nullable
    public final String host;

    @Nullable
    public final String port;

    public final boolean ssl;

    @Nullable
    public final String login;

    @Nullable
    public final String password;

    public GimapServerSettings(@Nullable String host,
                               @Nullable String port,
                               boolean ssl,
                               @Nullable String login,
                               @Nullable String password) {
        this.host = host;
        this.port = port;
        this.ssl = ssl;
        this.login = login;
        this.password = password;
    }

    @NonNull
    public static GimapServerSettings empty() {
        // All strings are null and SSL is on; fromJson returns this when the JSON object is null.
        return new GimapServerSettings(null, null, true, null, null);
    }

    /**
     * Все поля, без которых к серверу не подключиться, заполнены.
     */
    public boolean isComplete() {
        // TextUtils.isEmpty treats null and "" alike, so an empty string from the screen counts as
        // missing. SSL plays no part.
        return !TextUtils.isEmpty(host) && !TextUtils.isEmpty(port) && !TextUtils.isEmpty(login)
                && !TextUtils.isEmpty(password);
    }

    /**
     * Хост, порт и SSL из подсказки сервера; логин и пароль остаются прежними.
     */
    @NonNull
    public GimapServerSettings withServerPrefs(@NonNull ExtAuthFailedException.ServerPrefs prefs) {
        // The numeric port is turned into a string, so 993 gives "993".
        return new GimapServerSettings(prefs.host, String.valueOf(prefs.port), prefs.ssl, login, password);
    }

    @NonNull
    public GimapServerSettings withCredentials(@Nullable String login, @Nullable String password) {
        return new GimapServerSettings(host, port, ssl, login, password);
    }

    @NonNull
    JSONObject toJson() throws JSONException {
        final JSONObject json = new JSONObject();
        // putOpt skips null values, so a null host, port or login leaves its key out, while ssl is
        // always written.
        json.putOpt(KEY_HOST, host);
        json.putOpt(KEY_PORT, port);
        json.put(KEY_SSL, ssl);
        json.putOpt(KEY_LOGIN, login);
        return json;
    }

    @NonNull
    static GimapServerSettings fromJson(@Nullable JSONObject json) {
        if (json == null) {
            return empty();
        }
        // isNull is true for a missing key and for a JSON null, so both read back as null rather
        // than an empty string. The password is always null after a read.
        return new GimapServerSettings(
                json.isNull(KEY_HOST) ? null : json.optString(KEY_HOST),
                json.isNull(KEY_PORT) ? null : json.optString(KEY_PORT),
                json.optBoolean(KEY_SSL, true),
                json.isNull(KEY_LOGIN) ? null : json.optString(KEY_LOGIN),
                null);
    }

    /**
     * Собирает настройки из полей экрана настроек сервера.
     */
    public static class Builder {
        @Nullable
        private String host;
        @Nullable
        private String port;
        /**
         * Defaults to true like empty(), so a builder without a setSsl call gives SSL on.
         */
        private boolean ssl = true;
        @Nullable
        private String login;
        @Nullable
        private String password;

        @NonNull
        public Builder setHost(@Nullable String host) {
            this.host = host;
            return this;
        }

        @NonNull
        public Builder setPort(@Nullable String port) {
            this.port = port;
            return this;
        }

        @NonNull
        public Builder setSsl(boolean ssl) {
            this.ssl = ssl;
            return this;
        }

        @NonNull
        public Builder setLogin(@Nullable String login) {
            this.login = login;
            return this;
        }

        @NonNull
        public Builder setPassword(@Nullable String password) {
            this.password = password;
            return this;
        }

        @NonNull
        public GimapServerSettings build() {
            return new GimapServerSettings(host, port, ssl, login, password);
        }
    }
}
