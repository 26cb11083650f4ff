/*
 * Carries a user's credentials and identifiers as an immutable parcelable value created through a
 * Builder. Builder.build() first checks that the passport uid is present exactly when a session id
 * or OAuth token is. It then substitutes defaultUuid as uuid if every field is null. The Parcel
 * constructor and the EMPTY constant use constructors that skip that check.
 */
package com.yandex.suggest;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Данные для идентификации пользователя на сервере.
 */
public class UserIdentity implements Parcelable {
    /**
     * Значение uuid, используемое, если не задано ни одно поле.
     */
    @NonNull
    public static final String defaultUuid = String.valueOf(0);

    /**
     * Используем в качестве стандартных данных значение {@link #defaultUuid}
     */
    @NonNull
    public static final UserIdentity EMPTY = new UserIdentity(
            null, null, null, null, defaultUuid, null, null
    );

    @Nullable
    @Deprecated
    public final String passportSessionId;

    @Nullable
    public final String oAuthToken;

    @Nullable
    public final String passportUid;

    @Nullable
    public final String yandexUidCookie;

    /**
     * Nullable here, but build() fills it with defaultUuid when no field is set.
     */
    @Nullable
    public final String uuid;

    @Nullable
    public final String deviceId;

    @Nullable
    public final String iCookie;

    private UserIdentity() {
        this(null, null, null, null, null, null, null);
    }

    private UserIdentity(@Nullable final String passportSessionId,
                         @Nullable final String oAuthToken,
                         @Nullable final String passportUid,
                         @Nullable final String yandexUidCookie,
                         @Nullable final String uuid,
                         @Nullable final String deviceId,
                         @Nullable final String iCookie) {
        this.passportSessionId = passportSessionId;
        this.oAuthToken = oAuthToken;
        this.passportUid = passportUid;
        this.yandexUidCookie = yandexUidCookie;
        this.uuid = uuid;
        this.deviceId = deviceId;
        this.iCookie = iCookie;
    }

    public static class Builder {
        @Nullable
        private String passportSessionId;
        @Nullable
        private String oAuthToken;
        @Nullable
        private String passportUid;
        @Nullable
        private String yandexUidCookie;
        @Nullable
        private String uuid;
        @Nullable
        private String deviceId;
        @Nullable
        private String iCookie;

        /**
         * Noop, но для удобства присутствует.
         */
        public Builder() {
        }

        /**
         * Создаёт Builder, заполненный полями данного UserIdentity.
         */
        @NonNull
        public static Builder from(@NonNull final UserIdentity userIdentity) {
            // Copies every field through the setters. passportUid is set twice with the same
            // value, so the result passes validation exactly when the source values would.
            final Builder result = new Builder();
            result.setDeviceId(userIdentity.deviceId);
            result.setPassportSessionIdAndUid(userIdentity.passportSessionId, userIdentity.passportUid);
            result.setOAuthTokenAndPassportUid(userIdentity.oAuthToken, userIdentity.passportUid);
            result.setICookie(userIdentity.iCookie);
            result.setYandexUidCookie(userIdentity.yandexUidCookie);
            result.setUuid(userIdentity.uuid);
            return result;
        }

        /**
         * True if at least one of the seven fields is non-null.
         */
        private boolean hasAnyField() {
            return deviceId != null ||
                    oAuthToken != null ||
                    passportSessionId != null ||
                    passportUid != null ||
                    yandexUidCookie != null ||
                    iCookie != null ||
                    uuid != null;
        }

        /**
         * Если не задано ни одно поле, uuid принимает значение {@link #defaultUuid}.
         *
         * @return UserIdentity
         */
        @NonNull
        public UserIdentity build() {
            // Validation runs before the uuid default and throws IllegalArgumentException out of
            // build() on a mismatch.
            validateCredentials(passportSessionId, oAuthToken, passportUid);
            if (!hasAnyField()) {
                // Assigns into the builder itself, so after one build with no fields set, uuid
                // stays defaultUuid for later builds from this builder.
                uuid = defaultUuid;
            }
            return new UserIdentity(
                    passportSessionId, oAuthToken, passportUid, yandexUidCookie, uuid, deviceId, iCookie);
        }

        @NonNull
        public Builder setDeviceId(@Nullable final String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        @NonNull
        public Builder setICookie(@Nullable final String iCookie) {
            this.iCookie = iCookie;
            return this;
        }

        @Deprecated
        @NonNull
        public Builder setPassportSessionIdAndUid(@Nullable final String passportSessionId, @Nullable final String passportUid) {
            // passportUid is shared with setOAuthTokenAndPassportUid, so whichever of the two
            // setters is called last decides its value.
            this.passportSessionId = passportSessionId;
            this.passportUid = passportUid;
            return this;
        }

        @NonNull
        public Builder setOAuthTokenAndPassportUid(@Nullable final String oAuthToken, @Nullable final String passportUid) {
            this.oAuthToken = oAuthToken;
            this.passportUid = passportUid;
            return this;
        }

        @NonNull
        public Builder setYandexUidCookie(@Nullable final String yandexUidCookie) {
            this.yandexUidCookie = yandexUidCookie;
            return this;
        }

        @NonNull
        public Builder setUuid(@Nullable final String uuid) {
            this.uuid = uuid;
            return this;
        }
    }

    /**
     * passportUid must be set exactly when passportSessionId or oAuthToken is set.
     */
    private static void validateCredentials(
            @Nullable final String passportSessionId,
            @Nullable final String oAuthToken,
            @Nullable final String passportUid
    ) {
        // XOR of "a session id or token is set" and "a uid is set". A token with no uid is
        // true^false and throws, and a uid alone is false^true and throws, while both or neither
        // pass.
        if ((passportSessionId != null || oAuthToken != null) ^ (passportUid != null)) {
            throw new IllegalArgumentException(
                    "oAuthToken (or passportSessionId) and passportUid must be defined together");
        }
    }

    @NonNull
    @Override
    public String toString() {
        return "UserIdentity{" +
                "PassportSessionId='" + passportSessionId + '\'' +
                ", OAuthToken='" + oAuthToken + '\'' +
                ", PassportUid='" + passportUid + '\'' +
                ", YandexUidCookie='" + yandexUidCookie + '\'' +
                ", Uuid='" + uuid + '\'' +
                ", DeviceId='" + deviceId + '\'' +
                ", ICookie='" + iCookie + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        // Writes in a fixed order that differs from the constructor's: session id, token,
        // yandexUidCookie, uuid, device id, passport uid, iCookie. The Parcel constructor must
        // read the same order.
        dest.writeString(passportSessionId);
        dest.writeString(oAuthToken);
        dest.writeString(yandexUidCookie);
        dest.writeString(uuid);
        dest.writeString(deviceId);
        dest.writeString(passportUid);
        dest.writeString(iCookie);
    }

    @NonNull
    public static final Creator<UserIdentity> CREATOR = new Creator<UserIdentity>() {
        @Override
        public UserIdentity createFromParcel(final Parcel source) {
            return new UserIdentity(source);
        }

        @Override
        public UserIdentity[] newArray(final int size) {
            return new UserIdentity[size];
        }
    };

    /**
     * Reads the fields in writeToParcel's order and bypasses validation and the uuid default, so
     * the restored object has exactly the values written.
     */
    UserIdentity(@NonNull final Parcel in) {
        passportSessionId = in.readString();
        oAuthToken = in.readString();
        yandexUidCookie = in.readString();
        uuid = in.readString();
        deviceId = in.readString();
        passportUid = in.readString();
        iCookie = in.readString();
    }
}
