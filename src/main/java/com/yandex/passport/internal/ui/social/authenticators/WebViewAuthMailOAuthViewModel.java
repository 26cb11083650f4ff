/*
 * Runs mail OAuth inside the passport web view and completes the login by a task id taken from the
 * resulting cookie. startSocialAuth opens WebViewActivity with the MAIL_OAUTH web case under
 * request code 100. An OK result carries a Cookie, and the query of its URL must contain task_id.
 * loginWithCookie extracts that id and runs fetchMasterAccount on a background task, sending the
 * account to onMasterAccount or the failure to onError. A canceled result calls onCancel.
 */
package com.yandex.passport.internal.ui.social.authenticators;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.internal.SocialConfiguration;
import com.yandex.passport.internal.account.LoginController;
import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.analytics.SocialReporter;
import com.yandex.passport.internal.entities.Cookie;
import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.internal.ui.base.ShowActivityInfo;
import com.yandex.passport.internal.ui.webview.WebViewActivity;
import com.yandex.passport.internal.ui.webview.webcases.MailOAuthWebCase;
import com.yandex.passport.internal.ui.webview.webcases.WebCaseType;
import com.yandex.passport.legacy.lx.Task;

public class WebViewAuthMailOAuthViewModel extends AuthSocialViewModel {
    @NonNull
    private final LoginController loginController;

    public WebViewAuthMailOAuthViewModel(@NonNull LoginProperties loginProperties,
                                         @NonNull SocialConfiguration socialConfiguration,
                                         @NonNull LoginController loginController,
                                         @NonNull SocialReporter reporter,
                                         @Nullable Bundle savedState,
                                         boolean autoStart) {
        super(loginProperties, socialConfiguration, reporter, savedState, autoStart);
        this.loginController = loginController;
    }

    @Override
    public void startSocialAuth() {
        super.startSocialAuth();

        // Request code 100 is the value onActivityResult checks for.
        showActivity(new ShowActivityInfo(this::createIntent, 100));
    }

    private Intent createIntent(Context context) throws Exception {
        // The web case arguments are built from the social configuration; the environment and
        // theme come from the login properties.
        return WebViewActivity.createIntent(
                properties.getFilter().getEnvironment(),
                context,
                properties.getTheme(),
                WebCaseType.MAIL_OAUTH,
                MailOAuthWebCase.Companion.createArguments(configuration)
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                Cookie cookie = Cookie.Companion.fromIntent(data);
                loginWithCookie(cookie);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                onCancel();
            }
        }
    }

    private void loginWithCookie(@NonNull Cookie socialCookie) {
        // Only the cookie's URL is used. For example, a URL ending in ?task_id=abc gives the key
        // abc, and a URL without that parameter gives null.
        String key = Uri.parse(socialCookie.getUrl()).getQueryParameter("task_id");
        if (key == null) {
            onError(new RuntimeException("task_id not found"));
            return;
        }
        addTask(Task.fromCallable(() -> fetchMasterAccount(key))
                .inBackground()
                .subscribe(this::onMasterAccount, this::onError));
    }

    private MasterAccount fetchMasterAccount(String key) throws Exception {
        // Only the environment, the task id and the provider code are sent; no scope is passed,
        // unlike the token-based mail flow.
        return loginController.loginByMailOAuthTask(
                properties.getFilter().getEnvironment(),
                key,
                configuration.getProviderCode()
        );
    }

    @NonNull
    @Override
    protected String getAuthName() {
        return "webview_mail";
    }
}
