/*
 * Holds a legacy account-manager configuration and converts it into the library's current filter,
 * login properties and properties objects. The configuration arrives as a Java-serialized byte
 * array under the "config" key of a Bundle. from(Bundle) extracts those bytes and the byte-array
 * overload deserializes them, giving null rather than throwing when the bundle, the key or the
 * stream is unusable. toLoginProperties builds its Filter through toFilter, which picks
 * environments from the credential fields, mAuthMode and mServices. toProperties registers client
 * credentials per environment. Nothing in this class assigns the package-private fields, so their
 * values come from the serialized stream.
 */
package com.yandex.auth;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.api.PassportAccountType;
import com.yandex.passport.api.PassportTheme;
import com.yandex.passport.common.util.StringUtilKt;
import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.credentials.ClientCredentials;
import com.yandex.passport.internal.entities.Filter;
import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.internal.properties.Properties;
import com.yandex.passport.legacy.Logger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Arrays;

/**
 * No shown code calls the private constructor, so instances come from ObjectInputStream.
 * Deserialization does not run the field initializers below, so a field absent from an older
 * stream reads as null, false or 0 rather than, for example, true or Theme.LIGHT.
 */
public class ConfigData implements Serializable {

    /**
     * Must stay unchanged: bytes written under a different serialVersionUID make readObject throw
     * InvalidClassException, an IOException, and from then returns null.
     */
    private static final long serialVersionUID = -6198543586016091535L;
    private static final String KEY_CONFIG = "config";

    @Nullable
    String mAccountContractAuthority;
    @Nullable
    String mClientAuthority = null;

    @Nullable
    String mPackageName;
    @Nullable
    String mAppVersion;
    @Nullable
    String mEulaUrl;
    boolean mUidRequired;
    @Nullable
    String mOauthHost;
    boolean mOauthSecure = true;
    @Nullable
    String mClientId;
    @Nullable
    String mClientSecret;
    @Nullable
    String mYtOauthHost;
    boolean mYtOauthSecure = true;
    @Nullable
    String mYtClientId;
    @Nullable
    String mYtClientSecret;
    @Nullable
    String mDeviceId;
    @Nullable
    String mUuid;
    @Nullable
    String mGeoLocation;
    @Nullable
    String mClid;
    @Nullable
    String mRegistratorHost;
    boolean mIsDebugApp;
    @Nullable
    String mSelectedPassword;
    @Nullable
    String mCaptchaAnswer;
    @Nullable
    String mCaptchaKey;
    @Nullable
    byte[] mCaptchaImage;

    int mErrorCode;
    @Nullable
    String mErrorMessage;

    @Nullable
    Affinity mAffinity;
    @Nullable
    Theme mTheme = Theme.LIGHT;

    @Nullable
    Service[] mServices;

    @Nullable
    String mXtokenClientId;
    @Nullable
    String mXtokenClientSecret;
    @Nullable
    String mYtXtokenClientId;
    @Nullable
    String mYtXtokenClientSecret;
    @Nullable
    String mPaymentClientId;
    @Nullable
    String mPaymentClientSecret;
    @Nullable
    String mPaymentOauthHost;
    boolean mPaymentOauthSecure = true;

    /**
     * The 0b10 (2) default only holds for a constructed instance; a deserialized one keeps the
     * streamed value. The code below tests its bits 4, 8, 16 and 32 through LegacyAccountType.
     */
    int mAuthMode = 0b10;
    boolean mSkipAccountList;
    boolean mSkipSingleAccount;
    boolean mShowSelectedAccount;

    boolean mKit;

    @Nullable
    String mRetailToken;

    boolean mHandleLinksSelf;

    private ConfigData() {
    }

    /**
     * Returns null both for a null bundle and for a bundle without a "config" byte array, so
     * callers cannot tell either case from a failed deserialization.
     */
    @Nullable
    public static ConfigData from(@Nullable Bundle configBundle) {
        if (configBundle == null) {
            return null;
        }

        byte[] serializedConfig = configBundle.getByteArray(KEY_CONFIG);
        if (serializedConfig == null) {
            return null;
        }

        return from(serializedConfig);
    }

    @NonNull
    private Environment getNonTeamEnvironment() {
        // A missing affinity is handled like PROD; only TEST selects the other environment.
        if (mAffinity == null || mAffinity == Affinity.PROD) {
            return Environment.b;
        } else {
            return Environment.d;
        }
    }

    @NonNull
    private Environment getTeamEnvironment() {
        return Environment.c;
    }

    /**
     * All conditions must hold: both non-team credentials present, mAuthMode failing the bit-4
     * isOnlyAllowed check, and LOGIN listed in mServices. A null mServices makes the result false.
     */
    private boolean isNonTeamEnvironmentAllowed() {
        return mClientId != null && mClientSecret != null
                && !LegacyAccountType.isOnlyAllowed(mAuthMode, 4)
                && mServices != null && Arrays.asList(mServices).contains(Service.LOGIN);
    }

    /**
     * Mirrors the non-team check with the Yt credentials, the bit-4 isAllowed check and
     * Service.TEAM; a null mServices again gives false.
     */
    private boolean isTeamEnvironmentAllowed() {
        return mYtClientId != null && mYtClientSecret != null
                && LegacyAccountType.isAllowed(mAuthMode, 4)
                && mServices != null && Arrays.asList(mServices).contains(Service.TEAM);
    }

    @NonNull
    private Filter toFilter(){
        boolean teamEnvironmentAllowed = isTeamEnvironmentAllowed();
        boolean nonTeamEnvironmentAllowed = isNonTeamEnvironmentAllowed();

        int authMode = mAuthMode;
        Filter.Builder filterBuilder = new Filter.Builder();
        // Both allowed: non-team is primary, team is secondary
        if (teamEnvironmentAllowed && nonTeamEnvironmentAllowed) {
            filterBuilder.b(getNonTeamEnvironment());
            filterBuilder.m(getTeamEnvironment());
        } else if (teamEnvironmentAllowed) {
            filterBuilder.b(getTeamEnvironment());
        } else {
            // Reached both when only non-team is allowed and when neither is, so a config with no
            // usable credentials still gets the non-team environment.
            filterBuilder.b(getNonTeamEnvironment());
        }

        // Auth mode bits: 8 - social, 16 - phonish, 32 - mailish
        if (LegacyAccountType.isOnlyAllowed(authMode, 16)) {
            // When the bit-16 isOnlyAllowed check passes, this is the only account-type call made,
            // and bits 32 and 8 are never consulted.
            filterBuilder.i(PassportAccountType.PHONISH);
        } else {
            if (LegacyAccountType.isAllowed(authMode, 16)) {
                filterBuilder.h(PassportAccountType.PHONISH);
            }
            if (LegacyAccountType.isAllowed(authMode, 32)) {
                filterBuilder.h(PassportAccountType.MAILISH);
            }
            // The SOCIAL call happens only when bit 8 fails the isAllowed check.
            if (!LegacyAccountType.isAllowed(authMode, 8)) {
                filterBuilder.a(PassportAccountType.SOCIAL);
            }
        }
        return filterBuilder.build();
    }

    @NonNull
    public LoginProperties toLoginProperties(boolean fromSocial) {
        // Every result takes its filter from toFilter, and the fixed string "passport/legacy_am"
        // is passed on every call.
        LoginProperties.Builder loginPropertiesBuilder = new LoginProperties.Builder()
                .a(toFilter())
                .V("passport/legacy_am");
        // Package name and app version are set together, and only when mPackageName is non-null;
        // mAppVersion is handed to StringUtilKt.a even when null.
        if (mPackageName != null) {
            loginPropertiesBuilder.H(mPackageName);
            loginPropertiesBuilder.J(StringUtilKt.a(mAppVersion));
        }
        // Only DARK changes the builder; every other Theme constant, and null, leaves the
        // builder's theme untouched.
        if (mTheme == Theme.DARK) {
            loginPropertiesBuilder.b(PassportTheme.DARK);
        }
        if (fromSocial) {
            loginPropertiesBuilder.y();
        }
        return loginPropertiesBuilder.build();
    }

    @Nullable
    public Properties toProperties() {
        Properties.Builder propertiesBuilder = new Properties.Builder();
        boolean hasProps = false;

        // Non-team credentials are registered whenever both are present, skipping the LOGIN and
        // auth-mode checks of isNonTeamEnvironmentAllowed. Team credentials below additionally
        // require isTeamEnvironmentAllowed.
        if (mClientId != null && mClientSecret != null) {
            propertiesBuilder.c(getNonTeamEnvironment(), ClientCredentials.T1.b(mClientId, mClientSecret));
            hasProps = true;
        }

        if (mYtClientId != null && mYtClientSecret != null && isTeamEnvironmentAllowed()) {
            propertiesBuilder.c(getTeamEnvironment(), ClientCredentials.T1.b(mYtClientId, mYtClientSecret));
            hasProps = true;
        }

        // Without any credential pair the method returns null, and the package, clid and
        // geolocation fields are ignored.
        if (!hasProps) {
            return null;
        }

        if (mPackageName != null) {
            propertiesBuilder.A(mPackageName);
            propertiesBuilder.C(StringUtilKt.a(mAppVersion));
        }

        if (mClid != null) {
            propertiesBuilder.y(mClid);
        }

        if (mGeoLocation != null) {
            propertiesBuilder.E(mGeoLocation);
        }

        return propertiesBuilder.build();
    }

    /**
     * Logs any IOException, including a stream with another serialVersionUID, or a
     * ClassNotFoundException, and returns null. The stream is closed in finally and an error while
     * closing is ignored.
     */
    @Nullable
    static ConfigData from(@NonNull byte[] serializedConfig) {
        ObjectInputStream inputStream = null;
        try {
            inputStream = new ObjectInputStream(new ByteArrayInputStream(serializedConfig));
            return (ConfigData) inputStream.readObject();
        } catch (IOException | ClassNotFoundException e) {
            Logger.d("from: can't deserialize legacy config", e);
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Read only by the two allowed checks: LOGIN gates the non-team environment and TEAM the team
     * one. No method in this class reads PAYMENT.
     */
    public enum Service {
        LOGIN, TEAM, PAYMENT
    }

    enum Affinity {
        PROD, TEST
    }

    /**
     * Enum values are serialized by name, so renaming or removing a constant in any of these enums
     * makes older config bytes fail to deserialize.
     */
    enum Theme {
        DARK, LIGHT, KIT,
        ERIKA_LIGHT, ERIKA,
        MUSIC, MUSIC_UA
    }

}
