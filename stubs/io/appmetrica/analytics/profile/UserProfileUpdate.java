// Stand-in for the AppMetrica analytics SDK, which can't be had here: what is reported is kept in
// memory (ReportedEvent.getAll()) and logged under the tag "AppMetrica".
package io.appmetrica.analytics.profile;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** One attribute change of a user profile. */
public final class UserProfileUpdate {
    @NonNull
    final String key;
    @Nullable
    final Object value;

    UserProfileUpdate(@NonNull String key, @Nullable Object value) {
        this.key = key;
        this.value = value;
    }
}
