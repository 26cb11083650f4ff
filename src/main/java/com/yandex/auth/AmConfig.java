/*
 * A value object whose package-private fields ConfigBuilder fills directly and whose public
 * getters only read them. toBundle and from(Bundle) round-trip it through Java serialization as a
 * byte array, and from(Intent) unwraps the outer extra first. A failure on the way back yields
 * null rather than an exception.
 */
package com.yandex.auth;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.auth.analytics.AnalyticsTracker;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The account manager's settings, made by {@link ConfigBuilder}. It travels to the account manager's
 * screens serialized in a bundle under "config"; the analytics tracker stays in this process.
 */
public class AmConfig implements Serializable {

    /**
     * Fixed stream version: bytes written by a class with a different one fail to read, and from
     * then returns null.
     */
    private static final long serialVersionUID = -2650343498743657810L;

    /**
     * Two levels of keys: EXTRA_CONFIG names the bundle extra in the intent, KEY_CONFIG the byte
     * array inside that bundle.
     */
    static final String EXTRA_CONFIG = "com.yandex.auth.CONFIG";
    static final String KEY_CONFIG = "config";

    @Nullable
    String mPackageName;
    @Nullable
    String mAppVersion;
    @Nullable
    String mDeviceId;
    @Nullable
    String mUuid;
    @Nullable
    String mClientId;
    @Nullable
    String mClientSecret;
    boolean mIsDebugApp;
    @NonNull
    AmTypes.Affinity mAffinity = AmTypes.Affinity.PROD;
    @NonNull
    AmTypes.Theme mTheme = AmTypes.Theme.LIGHT;
    /**
     * Never null; an empty array means no services were given.
     */
    @NonNull
    AmTypes.Service[] mServices = new AmTypes.Service[0];
    /**
     * Defaults to the login bit, 2.
     */
    int mAuthMode = LegacyAccountType.LOGIN;

    /**
     * Transient, so toBundle does not write it and every deserialized copy holds null.
     */
    @Nullable
    transient AnalyticsTracker mAnalyticsTracker;

    AmConfig() {
    }

    @Nullable
    public String getPackageName() {
        return mPackageName;
    }

    @Nullable
    public String getAppVersion() {
        return mAppVersion;
    }

    @Nullable
    public String getDeviceId() {
        return mDeviceId;
    }

    @Nullable
    public String getUuid() {
        return mUuid;
    }

    @Nullable
    public String getClientId() {
        return mClientId;
    }

    @Nullable
    public String getClientSecret() {
        return mClientSecret;
    }

    public boolean isDebugApp() {
        return mIsDebugApp;
    }

    @NonNull
    public AmTypes.Affinity getAffinity() {
        return mAffinity;
    }

    @NonNull
    public AmTypes.Theme getTheme() {
        return mTheme;
    }

    @NonNull
    public List<AmTypes.Service> getServices() {
        // A read-only list view over this config's own array, not a copy.
        return Collections.unmodifiableList(Arrays.asList(mServices));
    }

    /**
     * The allowed account types, an OR of the {@link LegacyAccountType} bits.
     */
    public int getAuthMode() {
        return mAuthMode;
    }

    /**
     * Null in a config read back from an intent.
     */
    @Nullable
    public AnalyticsTracker getAnalyticsTracker() {
        return mAnalyticsTracker;
    }

    @NonNull
    Bundle toBundle() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream outputStream = new ObjectOutputStream(bytes)) {
            outputStream.writeObject(this);
        } catch (IOException e) {
            // A serialization failure becomes an unchecked exception, so callers of toBundle need
            // no try block.
            throw new IllegalStateException("can't serialize config", e);
        }
        Bundle bundle = new Bundle();
        bundle.putByteArray(KEY_CONFIG, bytes.toByteArray());
        return bundle;
    }

    @Nullable
    static AmConfig from(@Nullable Bundle configBundle) {
        // Null for a missing bundle, a missing byte array, a wrong object type or a stream that
        // fails to read; callers can't tell these apart.
        if (configBundle == null) {
            return null;
        }
        byte[] serializedConfig = configBundle.getByteArray(KEY_CONFIG);
        if (serializedConfig == null) {
            return null;
        }
        try (ObjectInputStream inputStream = new ObjectInputStream(new ByteArrayInputStream(serializedConfig))) {
            Object config = inputStream.readObject();
            return config instanceof AmConfig ? (AmConfig) config : null;
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * The config that {@link ConfigBuilder#putToIntent} put into the intent, or null.
     */
    @Nullable
    public static AmConfig from(@NonNull Intent intent) {
        return from(intent.getBundleExtra(EXTRA_CONFIG));
    }
}
