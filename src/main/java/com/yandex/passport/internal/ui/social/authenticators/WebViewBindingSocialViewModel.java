/*
 * Binds a social profile to an account that is already signed in, using the passport web view.
 * startSocialAuth opens WebViewActivity with the BIND_SOCIAL_WEB web case under request code 106,
 * built from the configuration and the account held by the base class. Unlike the sign-in view
 * models, it reads back no token or cookie. An OK result calls onBindingSuccess, and every other
 * result code calls onCancel.
 */
package com.yandex.passport.internal.ui.social.authenticators;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.internal.SocialConfiguration;
import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.analytics.SocialReporter;
import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.internal.ui.base.ShowActivityInfo;
import com.yandex.passport.internal.ui.webview.WebViewActivity;
import com.yandex.passport.internal.ui.webview.webcases.SocialBindingWebCase;
import com.yandex.passport.internal.ui.webview.webcases.WebCaseType;

public class WebViewBindingSocialViewModel extends BindingSocialViewModel {

    public WebViewBindingSocialViewModel(@NonNull LoginProperties properties,
                                         @NonNull SocialConfiguration configuration,
                                         @NonNull SocialReporter reporter,
                                         @NonNull MasterAccount masterAccount,
                                         @Nullable Bundle savedState) {
        super(properties, configuration, reporter, masterAccount, savedState);
    }

    @Override
    protected void startSocialAuth() {
        super.startSocialAuth();

        // 106 is the request code onActivityResult matches.
        showActivity(new ShowActivityInfo(this::createIntent, 106));
    }

    private Intent createIntent(Context context) throws Exception {
        return WebViewActivity.createIntent(
                properties.getFilter().getEnvironment(),
                context,
                properties.getTheme(),
                WebCaseType.BIND_SOCIAL_WEB,
                SocialBindingWebCase.Companion.createArguments(configuration, masterAccount)
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 106) {
            if (resultCode == Activity.RESULT_OK) {
                // The returned intent data is not inspected; the result code alone decides
                // success.
                onBindingSuccess();
            } else {
                onCancel();
            }
        }
    }

}
