/*
 * Collects settings into a staging AmConfig and hands out copies from build(). The constructor
 * fixes package name, affinity, debug flag and services, and derives the auth mode from the
 * services. Setters change the staging config and return the builder for chaining. An identifier
 * provider, if set, is only queried inside build(), so its identifiers are read as of that call.
 */
package com.yandex.auth;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.android.startup.identifier.StartupClientIdentifierData;
import com.yandex.android.startup.identifier.metricawrapper.MetricaStartupClientIdentifierProvider;
import com.yandex.auth.analytics.AnalyticsTracker;

public class ConfigBuilder {

    @NonNull
    private final Context mContext;
    /**
     * Staging config that the setters write into; it never leaves the builder, only copies of it
     * do.
     */
    @NonNull
    private final AmConfig mConfig = new AmConfig();
    @Nullable
    private MetricaStartupClientIdentifierProvider mIdentifierProvider;

    private ConfigBuilder(@NonNull Context context, @NonNull AmTypes.Affinity affinity,
                          boolean isDebugApp, @NonNull AmTypes.Service... services) {
        // The application context is kept so the builder holds no activity; the package name still
        // comes from the passed context.
        mContext = context.getApplicationContext();
        mConfig.mPackageName = context.getPackageName();
        mConfig.mAffinity = affinity;
        mConfig.mIsDebugApp = isDebugApp;
        // Cloned so later changes to the caller's array don't reach the config.
        mConfig.mServices = services.clone();
        // Only LOGIN and TEAM map to bits: LOGIN with TEAM gives 2 | 4 = 6, while PAYMENT alone,
        // or no services, leaves 0 and falls back to LOGIN, 2.
        int authMode = 0;
        for (AmTypes.Service service : services) {
            if (service == AmTypes.Service.LOGIN) {
                authMode |= LegacyAccountType.LOGIN;
            } else if (service == AmTypes.Service.TEAM) {
                authMode |= LegacyAccountType.TEAM;
            }
        }
        mConfig.mAuthMode = authMode == 0 ? LegacyAccountType.LOGIN : authMode;
    }

    /**
     * A builder for the production backend, signing in to the given services.
     */
    @NonNull
    public static ConfigBuilder getProdBuilder(@NonNull Context context, boolean isDebugApp,
                                               @NonNull AmTypes.Service... services) {
        return new ConfigBuilder(context, AmTypes.Affinity.PROD, isDebugApp, services);
    }

    /**
     * A builder for the testing backend, signing in to the given services.
     */
    @NonNull
    public static ConfigBuilder getTestBuilder(@NonNull Context context, boolean isDebugApp,
                                               @NonNull AmTypes.Service... services) {
        return new ConfigBuilder(context, AmTypes.Affinity.TEST, isDebugApp, services);
    }

    /**
     * Puts the config into an intent for the account manager's screens; AmConfig.from(intent)
     * reads it back.
     */
    public static void putToIntent(@NonNull AmConfig config, @NonNull Intent intent) {
        // The tracker is transient and does not travel with the intent.
        intent.putExtra(AmConfig.EXTRA_CONFIG, config.toBundle());
    }

    @NonNull
    public ConfigBuilder setAppVersion(@Nullable String appVersion) {
        mConfig.mAppVersion = appVersion;
        return this;
    }

    @NonNull
    public ConfigBuilder setDeviceId(@Nullable String deviceId) {
        mConfig.mDeviceId = deviceId;
        return this;
    }

    @NonNull
    public ConfigBuilder setAnalyticsTracker(@Nullable AnalyticsTracker analyticsTracker) {
        mConfig.mAnalyticsTracker = analyticsTracker;
        return this;
    }

    /**
     * Fills the uuid, and the device id when none is set, from the identifiers the provider already
     * holds when {@link #build()} runs.
     */
    @NonNull
    public ConfigBuilder setIdentifierProvider(@Nullable MetricaStartupClientIdentifierProvider identifierProvider) {
        mIdentifierProvider = identifierProvider;
        return this;
    }

    @NonNull
    public ConfigBuilder setTheme(@NonNull AmTypes.Theme theme) {
        mConfig.mTheme = theme;
        return this;
    }

    @NonNull
    public ConfigBuilder setClientId(@Nullable String clientId) {
        mConfig.mClientId = clientId;
        return this;
    }

    @NonNull
    public ConfigBuilder setClientSecret(@Nullable String clientSecret) {
        mConfig.mClientSecret = clientSecret;
        return this;
    }

    /**
     * Each call gives a new config; later changes to the builder don't reach configs built before.
     */
    @NonNull
    public AmConfig build() {
        AmConfig config = new AmConfig();
        config.mPackageName = mConfig.mPackageName;
        config.mAppVersion = mConfig.mAppVersion;
        config.mDeviceId = mConfig.mDeviceId;
        config.mUuid = mConfig.mUuid;
        config.mClientId = mConfig.mClientId;
        config.mClientSecret = mConfig.mClientSecret;
        config.mIsDebugApp = mConfig.mIsDebugApp;
        config.mAffinity = mConfig.mAffinity;
        config.mTheme = mConfig.mTheme;
        // A fresh array per config, so configs built from one builder don't share it.
        config.mServices = mConfig.mServices.clone();
        config.mAuthMode = mConfig.mAuthMode;
        // The tracker is shared by reference among all configs built here.
        config.mAnalyticsTracker = mConfig.mAnalyticsTracker;

        if (mIdentifierProvider != null) {
            // The provider may give null, in which case uuid and device id stay as copied.
            StartupClientIdentifierData identifiers = mIdentifierProvider.getLocalIdentifiers(mContext);
            if (identifiers != null) {
                // The uuid is set only here; a device id given through setDeviceId is kept over
                // the provider's.
                config.mUuid = identifiers.getUuid();
                if (config.mDeviceId == null) {
                    config.mDeviceId = identifiers.getDeviceId();
                }
            }
        }
        return config;
    }
}
