/*
 * Decides whether a user identity carries at least one usable identifier. That means a non-empty
 * OAuth token, session id or uid cookie, or a uuid that is non-empty and differs from the default
 * uuid.
 */
package com.yandex.suggest.helpers;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.yandex.suggest.UserIdentity;

public class UserIdentityChecker {
    public static boolean hasIdentity(@Nullable UserIdentity identity) {
        if (identity == null) {
            return false;
        }
        final String oAuthToken = identity.oAuthToken;
        final String passportSessionId = identity.passportSessionId;
        final String uuid = identity.uuid;
        final String uidCookie = identity.yandexUidCookie;
        return hasAnyIdentityField(oAuthToken, passportSessionId, uuid, uidCookie);
    }

    public static boolean hasAnyIdentityField(@Nullable String oAuthToken,
                                              @Nullable String passportSessionId,
                                              @Nullable String uuid,
                                              @Nullable String uidCookie) {
        // && binds tighter than ||, so the default-uuid check applies only to the uuid term; a
        // null identity was already reported false.
        return !TextUtils.isEmpty(oAuthToken) || !TextUtils.isEmpty(passportSessionId) ||
                !TextUtils.isEmpty(uidCookie) ||
                !TextUtils.isEmpty(uuid) && !UserIdentity.defaultUuid.equals(uuid);
    }
}
