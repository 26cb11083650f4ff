/*
 * Builds view models that link a social profile to an existing account instead of signing in. It
 * passes null as the base account, so createViewModel never reads a social token from an account
 * and builds any native intent without one. The account to bind to is held separately as
 * masterAccount. Only social routes are supported: all four mail creators throw
 * IllegalStateException, so a mail-type configuration fails as soon as createViewModel reaches one
 * of them.
 */
package com.yandex.passport.internal.ui.social;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.internal.SocialConfiguration;
import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.analytics.SocialReporter;
import com.yandex.passport.internal.network.client.ClientChooser;
import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.internal.ui.social.authenticators.BrowserBindingSocialViewModel;
import com.yandex.passport.internal.ui.social.authenticators.NativeBindingSocialViewModel;
import com.yandex.passport.internal.ui.social.authenticators.SocialViewModel;
import com.yandex.passport.internal.ui.social.authenticators.WebViewBindingSocialViewModel;

public class SocialBindingViewModelFactory extends SocialViewModelFactory {
    @NonNull
    private final SocialReporter reporter;
    @NonNull
    private final MasterAccount masterAccount;

    /* package */ SocialBindingViewModelFactory(@NonNull LoginProperties properties,
                                                @NonNull SocialConfiguration socialConfiguration,
                                                @NonNull ClientChooser clientChooser,
                                                @NonNull SocialReporter reporter,
                                                @NonNull Context context,
                                                boolean nativeAuthEnabled,
                                                @NonNull MasterAccount masterAccount,
                                                @Nullable Bundle data) {
        // Null for the base account: in the base class the account only serves as the source of a
        // social token for the native intent, and binding keeps its own account in masterAccount.
        super(properties, socialConfiguration, clientChooser, context, nativeAuthEnabled, null, data);
        this.reporter = reporter;
        this.masterAccount = masterAccount;
    }

    @NonNull
    @Override
    protected SocialViewModel createBrowserMailOAuthViewModel() {
        // Throws rather than falling back, so routing a mail configuration into binding fails at
        // once instead of starting a login flow.
        throw new IllegalStateException("Mailish accounts can't be used in social binding");
    }

    @NonNull
    @Override
    protected SocialViewModel createBrowserSocialViewModel() {
        // Browser binding needs the chooser to build its frontend binding URL.
        return new BrowserBindingSocialViewModel(this.properties, this.configuration, this.chooser, this.reporter, this.masterAccount, this.data);
    }

    @NonNull
    @Override
    protected SocialViewModel createNativeMailOAuthViewModel(@NonNull Intent intent) {
        throw new IllegalStateException("Mailish accounts can't be used in social binding");
    }

    @NonNull
    @Override
    protected SocialViewModel createNativeMailPasswordViewModel() {
        throw new IllegalStateException("Mailish accounts can't be used in social binding");
    }

    @NonNull
    @Override
    protected SocialViewModel createNativeSocialViewModel(@NonNull Intent intent) {
        // The intent is the native intent that createViewModel built before choosing this route.
        return new NativeBindingSocialViewModel(intent, this.properties, this.configuration, this.reporter, this.masterAccount, this.data);
    }

    @NonNull
    @Override
    protected SocialViewModel createWebViewMailOAuthViewModel() {
        throw new IllegalStateException("Mailish accounts can't be used in social binding");
    }

    @NonNull
    @Override
    protected SocialViewModel createWebViewSocialViewModel() {
        // The web-view binding route builds no URL here, so it gets no chooser.
        return new WebViewBindingSocialViewModel(this.properties, this.configuration, this.reporter, this.masterAccount, this.data);
    }
}
