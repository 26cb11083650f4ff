/*
 * Builds the login view model for each social sign-in route that
 * SocialViewModelFactory.createViewModel picks. It supplies each one with the login controller and
 * reporter, and adds the accounts retriever where a route needs it. The base class keeps the
 * properties, configuration, chooser, account and data. This subclass adds the track and the extra
 * data, and uses them only in the routes that take them. Every creator passes whether an account
 * was supplied (account != null) as its boolean argument, not the nativeAuthEnabled flag the base
 * class received.
 */
package com.yandex.passport.internal.ui.social;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.internal.SocialConfiguration;
import com.yandex.passport.internal.account.LoginController;
import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.analytics.SocialReporter;
import com.yandex.passport.internal.core.accounts.AccountsRetriever;
import com.yandex.passport.internal.di.DaggerWrapper;
import com.yandex.passport.internal.network.client.ClientChooser;
import com.yandex.passport.internal.ui.domik.BaseTrack;
import com.yandex.passport.internal.ui.social.authenticators.BrowserAuthMailOAuthViewModel;
import com.yandex.passport.internal.ui.social.authenticators.BrowserAuthSocialViewModel;
import com.yandex.passport.internal.ui.social.authenticators.NativeAuthSocialViewModel;
import com.yandex.passport.internal.ui.social.authenticators.NativeMailOAuthSocialViewModel;
import com.yandex.passport.internal.ui.social.authenticators.NativeMailPasswordViewModel;
import com.yandex.passport.internal.ui.social.authenticators.SocialViewModel;
import com.yandex.passport.internal.ui.social.authenticators.WebViewAuthMailOAuthViewModel;
import com.yandex.passport.internal.ui.social.authenticators.WebViewAuthSocialViewModel;

public class SocialAuthViewModelFactory extends SocialViewModelFactory {
    /**
     * Kept whole because the web-view social route is built from the track itself, not only from
     * the properties the constructor takes out of it.
     */
    @NonNull
    private final BaseTrack track;
    @NonNull
    private final LoginController loginController;
    @NonNull
    private final SocialReporter reporter;
    @NonNull
    private final AccountsRetriever accountsRetriever;
    /**
     * Forwarded as it is, null included, and only to the browser social and web-view social view
     * models.
     */
    @Nullable
    private final String extraData;

    /* package */ SocialAuthViewModelFactory(@NonNull BaseTrack track,
                                             @NonNull SocialConfiguration configuration,
                                             @NonNull ClientChooser chooser,
                                             @NonNull SocialReporter reporter,
                                             @NonNull Context context,
                                             @NonNull LoginController loginController,
                                             boolean nativeAuthEnabled,
                                             @Nullable MasterAccount account,
                                             @Nullable Bundle data,
                                             @Nullable String extraData) {
        // The base-class properties are taken from this track, so view models built from
        // properties and the one built from the track start from the same login properties.
        super(track.getProperties(), configuration, chooser, context, nativeAuthEnabled, account, data);
        this.track = track;
        this.loginController = loginController;
        this.reporter = reporter;
        // The retriever comes from the shared dependency component when the factory is
        // constructed, not from the caller, and only the mail password route uses it.
        this.accountsRetriever = DaggerWrapper.getComponent().getAccountsRetriever();
        this.extraData = extraData;
    }

    @NonNull
    @Override
    protected SocialViewModel createBrowserMailOAuthViewModel() {
        // The browser mail route needs the chooser because it builds a frontend URL itself; it
        // gets no extra data.
        return new BrowserAuthMailOAuthViewModel(this.properties, this.configuration, loginController, this.chooser, this.reporter, this.data, this.account != null);
    }

    @NonNull
    @Override
    protected SocialViewModel createBrowserSocialViewModel() {
        return new BrowserAuthSocialViewModel(this.properties, this.configuration, loginController, this.chooser, this.reporter, this.data, this.account != null, this.extraData);
    }

    @NonNull
    @Override
    protected SocialViewModel createNativeMailOAuthViewModel(@NonNull Intent intent) {
        return new NativeMailOAuthSocialViewModel(intent, this.properties, this.configuration, loginController, this.reporter, this.data, this.account != null);
    }

    @NonNull
    @Override
    protected SocialViewModel createNativeMailPasswordViewModel() {
        // The mail password route is the only one given the accounts retriever and the account
        // object itself, and the only one not given the login controller.
        return new NativeMailPasswordViewModel(this.properties, this.configuration, this.accountsRetriever, this.account, this.reporter, this.data, this.account != null);
    }

    @NonNull
    @Override
    protected SocialViewModel createNativeSocialViewModel(@NonNull Intent intent) {
        return new NativeAuthSocialViewModel(intent, this.properties, this.configuration, loginController, this.reporter, this.data, this.account != null);
    }

    @NonNull
    @Override
    protected SocialViewModel createWebViewMailOAuthViewModel() {
        return new WebViewAuthMailOAuthViewModel(this.properties, this.configuration, loginController, this.reporter, this.data, this.account != null);
    }

    @NonNull
    @Override
    protected SocialViewModel createWebViewSocialViewModel() {
        // The only creator that receives the track instead of the properties; like the browser
        // social route, it also gets the extra data.
        return new WebViewAuthSocialViewModel(this.track, this.configuration, loginController, this.reporter, this.data, this.account != null, this.extraData);
    }
}
