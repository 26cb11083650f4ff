/*
 * Maps the backend's error text for sign-in through another mail server to a known error and its
 * string resource. It also sorts errors into the ones corrected on the server-settings screens and
 * the IMAP ones.
 */
package com.yandex.passport.internal.ui.social.gimap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.yandex.passport.R;

/**
 * Ошибки входа через внешний почтовый сервер, как их называет бэкенд ({@link #errorMessage} -
 * первое слово сообщения {@link ExtAuthFailedException}).
 */
public enum GimapError {
    BAD_CREDENTIALS("ext_auth.failed", R.string.passport_gimap_err_bad_credentials),
    IMAP_CONNECTION_FAILED("imap.connection_failed", R.string.passport_gimap_err_imap_connection),
    IMAP_AUTH_FAILED("imap.auth_failed", R.string.passport_gimap_err_imap_auth),
    SMTP_CONNECTION_FAILED("smtp.connection_failed", R.string.passport_gimap_err_smtp_connection),
    SMTP_AUTH_FAILED("smtp.auth_failed", R.string.passport_gimap_err_smtp_auth),
    SMTP_INCOMPLETE_PARAMS("smtp.incomplete_params", R.string.passport_gimap_err_smtp_incomplete),
    UNKNOWN_ERROR("unknown error", R.string.passport_error_unknown);

    @NonNull
    public final String errorMessage;

    @StringRes
    public final int titleRes;

    GimapError(@NonNull String errorMessage, @StringRes int titleRes) {
        this.errorMessage = errorMessage;
        this.titleRes = titleRes;
    }

    /**
     * Ошибка по коду или по сообщению бэкенда ("код трассировка"); {@code null} для незнакомых.
     */
    @Nullable
    public static GimapError fromErrorCode(@Nullable String errorCode) {
        if (errorCode == null) {
            return null;
        }
        for (GimapError error : values()) {
            // The first constant in declaration order wins when errorCode equals its errorMessage
            // or starts with it followed by a space. For example, "imap.auth_failed 1a2b" gives
            // IMAP_AUTH_FAILED, while "imap.auth_failedx" and "unknown" give null.
            if (errorCode.equals(error.errorMessage) || errorCode.startsWith(error.errorMessage + ' ')) {
                return error;
            }
        }
        return null;
    }

    /**
     * Ошибки, которые исправляются на экранах настроек серверов.
     */
    public static boolean isSettingsRelatedError(@NonNull GimapError error) {
        // True for the five IMAP and SMTP errors; BAD_CREDENTIALS and UNKNOWN_ERROR fall to
        // default and return false.
        switch (error) {
            case IMAP_CONNECTION_FAILED:
            case IMAP_AUTH_FAILED:
            case SMTP_CONNECTION_FAILED:
            case SMTP_AUTH_FAILED:
            case SMTP_INCOMPLETE_PARAMS:
                return true;
            default:
                return false;
        }
    }

    /**
     * A subset of the settings-related errors: only the two IMAP constants, not the SMTP ones.
     */
    public boolean isImapError() {
        return this == IMAP_CONNECTION_FAILED || this == IMAP_AUTH_FAILED;
    }
}
