package com.yandex.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Account types of the legacy account storage. Each type is one bit, so an auth mode is a set of
 * them: 1 - login, 4 - team, 8 - social, 16 - phonish, 32 - mailish.
 */
public final class LegacyAccountType {

    public static final int LOGIN = 1;
    public static final int TEAM = 4;
    public static final int SOCIAL = 8;
    public static final int PHONE = 16;
    public static final int EXTERNAL_MAIL = 32;

    private LegacyAccountType() {
    }

    /**
     * A null or unknown string gives {@link #LOGIN}.
     */
    public static int from(@Nullable String type) {
        if (type == null) {
            return LOGIN;
        }
        switch (type) {
            case "team":
                return TEAM;
            case "social":
                return SOCIAL;
            case "phone":
                return PHONE;
            case "external_mail":
                return EXTERNAL_MAIL;
            default:
                return LOGIN;
        }
    }

    @NonNull
    public static String toString(int type) {
        switch (type) {
            case TEAM:
                return "team";
            case SOCIAL:
                return "social";
            case PHONE:
                return "phone";
            case EXTERNAL_MAIL:
                return "external_mail";
            default:
                return "login";
        }
    }

    public static boolean isAllowed(int authMode, int type) {
        return (authMode & type) != 0;
    }

    public static boolean isOnlyAllowed(int authMode, int type) {
        return authMode == type;
    }
}
