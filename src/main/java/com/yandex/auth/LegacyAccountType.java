package com.yandex.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Account types of the legacy account manager. Each type is one bit, so an auth mode (a set of
 * allowed types) is an OR of them: 2 - login, 4 - team, 8 - social, 16 - phonish, 32 - mailish.
 */
public final class LegacyAccountType {

    public static final int LOGIN = 0b10;
    public static final int TEAM = 0b100;
    public static final int SOCIAL = 0b1000;
    public static final int PHONE = 0b10000;
    public static final int EXTERNAL_MAIL = 0b100000;

    public static final String STRING_LOGIN = "login";
    public static final String STRING_TEAM = "team";
    public static final String STRING_SOCIAL = "social";
    public static final String STRING_PHONE = "phone";
    public static final String STRING_EXTERNAL_MAIL = "external_mail";

    private LegacyAccountType() {
    }

    /**
     * A missing or unknown type string is read as {@link #LOGIN}.
     */
    public static int from(@Nullable String type) {
        if (type == null) {
            return LOGIN;
        }
        switch (type) {
            case STRING_TEAM:
                return TEAM;
            case STRING_SOCIAL:
                return SOCIAL;
            case STRING_PHONE:
                return PHONE;
            case STRING_EXTERNAL_MAIL:
                return EXTERNAL_MAIL;
            default:
                return LOGIN;
        }
    }

    @NonNull
    public static String toString(int type) {
        switch (type) {
            case TEAM:
                return STRING_TEAM;
            case SOCIAL:
                return STRING_SOCIAL;
            case PHONE:
                return STRING_PHONE;
            case EXTERNAL_MAIL:
                return STRING_EXTERNAL_MAIL;
            default:
                return STRING_LOGIN;
        }
    }

    public static boolean isAllowed(int authMode, int type) {
        return (authMode & type) != 0;
    }

    public static boolean isOnlyAllowed(int authMode, int type) {
        return authMode == type;
    }
}
