// Stand-in for the AppMetrica analytics SDK, which can't be had here: what is reported is kept in
// memory (ReportedEvent.getAll()) and logged under the tag "AppMetrica".
package io.appmetrica.analytics.profile;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class Attribute {
    private Attribute() {
    }

    @NonNull
    public static StringAttribute customString(@NonNull String key) {
        return new StringAttribute(key);
    }

    @NonNull
    public static BooleanAttribute customBoolean(@NonNull String key) {
        return new BooleanAttribute(key);
    }

    @NonNull
    public static NumberAttribute customNumber(@NonNull String key) {
        return new NumberAttribute(key);
    }

    /**
     * Unlike the SDK's string attribute, this stub has no withValueIfUndefined.
     */
    public static final class StringAttribute {
        private final String key;

        StringAttribute(String key) {
            this.key = key;
        }

        public UserProfileUpdate withValue(@Nullable String value) {
            return new UserProfileUpdate(key, value);
        }

        public UserProfileUpdate withValueReset() {
            return new UserProfileUpdate(key, null);
        }
    }

    /**
     * Unlike the SDK, boolean and number attributes here have no withValueReset or
     * withValueIfUndefined.
     */
    public static final class BooleanAttribute {
        private final String key;

        BooleanAttribute(String key) {
            this.key = key;
        }

        public UserProfileUpdate withValue(boolean value) {
            return new UserProfileUpdate(key, value);
        }
    }

    public static final class NumberAttribute {
        private final String key;

        NumberAttribute(String key) {
            this.key = key;
        }

        public UserProfileUpdate withValue(double value) {
            return new UserProfileUpdate(key, value);
        }
    }
}
