/*
 * Orders user identities for sorted maps. Null sorts first, then passportUid decides. Only when
 * both passport uids are null does the uuid break the tie, with a null uuid read as the default
 * uuid. No other field takes part, so identities that differ only in tokens compare equal.
 */
package com.yandex.suggest.helpers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.UserIdentity;

import java.util.Comparator;

public class UserIdentityComparator implements Comparator<UserIdentity> {
    @NonNull
    public static final UserIdentityComparator INSTANCE = new UserIdentityComparator();

    private static int compareNullable(@Nullable String s1, @Nullable String s2) {
        // Identical references or two nulls give 0; null sorts before any string.
        return s1 == s2 ? 0 :
                s1 == null ? -1 :
                        s2 == null ? 1 : s1.compareTo(s2);
    }

    @NonNull
    private String nonNullUserId(@NonNull UserIdentity identity) {
        final String uuid = identity.uuid;
        return uuid == null ? UserIdentity.defaultUuid : uuid;
    }

    @Override
    public int compare(@Nullable UserIdentity o1, @Nullable UserIdentity o2) {
        if (o1 == o2) {
            return 0;
        }
        if (o1 != null && o2 != null) {
            int comparison = compareNullable(o1.passportUid, o2.passportUid);
            if (comparison == 0 && o1.passportUid == null) {
                // both have no uids, compare by uuid
                comparison = compareNullable(
                        nonNullUserId(o1),
                        nonNullUserId(o2));
            }
            return comparison;
        }
        return o1 != null ? 1 : -1;
    }
}
