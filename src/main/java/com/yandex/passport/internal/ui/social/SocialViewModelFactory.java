/*
 * Decides which social view model to build for a configuration and leaves the building to
 * subclasses through seven abstract creators. createViewModel tries a native route first, but only
 * when nativeAuthEnabled is set and NativeSocialHelper returns an intent. Otherwise it falls back
 * to a web route chosen by the configuration type and isBrowserRequired. The fields are set once
 * in the constructor, and subclasses read them when their creators run.
 */
package com.yandex.passport.internal.ui.social;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.internal.SocialConfiguration;
import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.network.client.ClientChooser;
import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.internal.social.NativeSocialHelper;
import com.yandex.passport.internal.ui.social.authenticators.SocialViewModel;

/* package */ abstract class SocialViewModelFactory {
    @NonNull
    protected final LoginProperties properties;
    @NonNull
    protected final SocialConfiguration configuration;
    @NonNull
    protected final ClientChooser chooser;
    @NonNull
    protected final Context context;
    @Nullable
    protected final MasterAccount account;
    @Nullable
    protected final Bundle data;

    /**
     * Private, so subclasses cannot read it; only createViewModel reads it, to decide whether to
     * try the native route.
     */
    private final boolean nativeAuthEnabled;

    SocialViewModelFactory(@NonNull LoginProperties properties,
                           @NonNull SocialConfiguration configuration,
                           @NonNull ClientChooser clientChooser,
                           @NonNull Context context,
                           boolean nativeAuthEnabled,
                           @Nullable MasterAccount account,
                           @Nullable Bundle data) {
        this.properties = properties;
        this.configuration = configuration;
        chooser = clientChooser;
        this.context = context;
        this.nativeAuthEnabled = nativeAuthEnabled;
        this.account = account;
        this.data = data;
    }

    @NonNull
    protected abstract SocialViewModel createBrowserMailOAuthViewModel();

    @NonNull
    protected abstract SocialViewModel createBrowserSocialViewModel();

    @NonNull
    protected abstract SocialViewModel createNativeMailOAuthViewModel(@NonNull Intent intent);

    @NonNull
    protected abstract SocialViewModel createNativeMailPasswordViewModel();

    @NonNull
    protected abstract SocialViewModel createNativeSocialViewModel(@NonNull Intent intent);

    @NonNull
    protected abstract SocialViewModel createWebViewMailOAuthViewModel();

    @NonNull
    protected abstract SocialViewModel createWebViewSocialViewModel();

    /**
     * Only SOCIAL and MAIL_OAUTH have native creators. Any other type throws here, even though a
     * native intent was already built; it does not fall back to the web route.
     */
    @NonNull
    @CheckResult
    private SocialViewModel handleNativeAuth(@NonNull Intent intent) {
        switch (configuration.getType()) {
            case SOCIAL:
                return createNativeSocialViewModel(intent);
            case MAIL_OAUTH:
                return createNativeMailOAuthViewModel(intent);
            default:
                throw new IllegalStateException("Native auth for type " + configuration.getType() + " not supported");
        }
    }

    /**
     * For SOCIAL and MAIL_OAUTH, isBrowserRequired picks the external browser creator over the
     * in-app web view one. MAIL_PASSWORD ignores that flag and goes to the native password
     * creator.
     */
    @NonNull
    @CheckResult
    private SocialViewModel createWebAuthViewModel() {
        switch (configuration.getType()) {
            case SOCIAL:
                return configuration.isBrowserRequired() ? createBrowserSocialViewModel() : createWebViewSocialViewModel();
            case MAIL_OAUTH:
                return configuration.isBrowserRequired() ? createBrowserMailOAuthViewModel() : createWebViewMailOAuthViewModel();
            case MAIL_PASSWORD:
                return createNativeMailPasswordViewModel();
            default:
                throw new IllegalStateException("Unknown social provider");
        }
    }

    /**
     * Only an account whose getAccountType() returns 12 gives its social token to the native
     * intent. For example, with nativeAuthEnabled true and no account, the token is null and the
     * helper is still asked for an intent.
     */
    @NonNull
    @CheckResult
    public SocialViewModel createViewModel() {
        if (nativeAuthEnabled) {
            final String socialToken = account != null && account.getAccountType() == 12
                    ? account.getSocialToken() : null;
            @Nullable final Intent intent = NativeSocialHelper.createNativeSocialIntent(context, configuration,
                    socialToken);
            // A null intent means no native route is available, so control falls through to the
            // web route instead of failing.
            if (intent != null) {
                return handleNativeAuth(intent);
            }
        }
        return createWebAuthViewModel();
    }
}
