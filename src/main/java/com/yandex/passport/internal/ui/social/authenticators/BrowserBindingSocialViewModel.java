/*
 * Binds a social profile to an account that is already signed in, using an external browser.
 * startAuth makes a fresh code verifier and opens a frontend binding URL. The URL carries the
 * account's master token value and a hash of the verifier. The result comes back under request
 * code 107 and becomes onBindSuccess on RESULT_OK and onCancel otherwise. Nothing is read from the
 * returned intent.
 */
package com.yandex.passport.internal.ui.social.authenticators;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.SocialConfiguration;
import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.analytics.SocialReporter;
import com.yandex.passport.internal.network.client.ClientChooser;
import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.internal.ui.base.ShowActivityInfo;
import com.yandex.passport.internal.ui.browser.BrowserUtil;
import com.yandex.passport.internal.util.CryptographyUtil;
import com.yandex.passport.legacy.HashUtil;

public class BrowserBindingSocialViewModel extends BindingSocialViewModel {
    @NonNull
    private final ClientChooser clientChooser;

    public BrowserBindingSocialViewModel(@NonNull LoginProperties loginProperties,
                                         @NonNull SocialConfiguration socialConfiguration,
                                         @NonNull ClientChooser chooser,
                                         @NonNull SocialReporter reporter,
                                         @NonNull MasterAccount masterAccount,
                                         @Nullable Bundle data) {
        super(loginProperties, socialConfiguration, reporter, masterAccount, data);
        clientChooser = chooser;
    }

    /**
     * The verifier stays inside the lambda from startAuth; only HashUtil.hash of it goes into the
     * URL, along with the provider code and the return URL built from the given context.
     */
    private Intent buildBrowserIntent(String codeVerifier, Context context) throws Exception {
        final Environment environment = loginProperties.getFilter().getEnvironment();
        final Uri browserUri = Uri
                .parse(clientChooser.getFrontendClient(environment)
                        .getSocialBindingUrl(configuration.getProviderCode(),
                                BrowserUtil.getReturnUrl(context),
                                masterAccount.getMasterTokenValue(),
                                HashUtil.hash(codeVerifier)));
        return BrowserUtil.createBrowserIntent(context, browserUri);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Matches the request code passed to showActivity in startAuth; any other code is
            // ignored here after the base class has seen it.
            case 107:
                if (resultCode == Activity.RESULT_OK) {
                    onBindSuccess();
                } else {
                    onCancel();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void startAuth() {
        super.startAuth();
        // A new verifier is made on each startAuth call and captured by the lambda, so the URL is
        // built with the value from this attempt.
        String codeVerifier = CryptographyUtil.generateCodeVerifier();
        showActivity(new ShowActivityInfo(context -> buildBrowserIntent(codeVerifier, context),
                107));
    }
}
