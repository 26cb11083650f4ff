/*
 * Signs in through a native social app in several steps. startAuth launches the intent the factory
 * built, and its result returns under request 102. An OK result must carry a social-token extra,
 * which, together with an application-id extra, opens a web-view case under request 104. That web
 * view's OK result yields a master token, which loginWithToken turns into an account on a
 * background task. Failures at any step go to onFailed, most non-OK results go to onCancel, and
 * the async task is handed to addCanceller.
 */
package com.yandex.passport.internal.ui.social.authenticators;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.MasterToken;
import com.yandex.passport.internal.SocialConfiguration;
import com.yandex.passport.internal.account.LoginController;
import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.analytics.AnalyticsFromValue;
import com.yandex.passport.internal.analytics.SocialReporter;
import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.internal.ui.base.ShowActivityInfo;
import com.yandex.passport.internal.ui.webview.WebViewActivity;
import com.yandex.passport.internal.ui.webview.webcases.NativeSocialAuthWebCase;
import com.yandex.passport.internal.ui.webview.webcases.WebCaseType;
import com.yandex.passport.legacy.lx.Task;

public class NativeAuthSocialViewModel extends AuthSocialViewModel {
    @NonNull
    private final Intent intent;
    @NonNull
    private final LoginController loginController;

    public NativeAuthSocialViewModel(@NonNull Intent intent,
                                     @NonNull LoginProperties loginProperties,
                                     @NonNull SocialConfiguration socialConfiguration,
                                     @NonNull LoginController loginController,
                                     @NonNull SocialReporter reporter,
                                     @Nullable Bundle data,
                                     boolean nativeAuthEnabled) {
        super(loginProperties, socialConfiguration, reporter, data, nativeAuthEnabled);
        this.intent = intent;
        this.loginController = loginController;
    }

    /**
     * Ignores the context, because the intent was prepared in advance by the factory.
     */
    private Intent getNativeIntent(Context context) throws Exception {
        return intent;
    }

    /**
     * Logs in within the login filter's environment and tags the login with the analytics source
     * from the login properties.
     */
    private MasterAccount loginWithToken(@NonNull MasterToken masterToken) throws Exception {
        return loginController.authorizeByMasterToken(loginProperties.getFilter().getEnvironment(), masterToken,
                AnalyticsFromValue.Companion.create(loginProperties.getAnalyticsSource()));
    }

    /**
     * The bundle is built by NativeSocialAuthWebCase from the configuration, token and application
     * id. The web view's result is later read back with the same class's extractMasterToken.
     */
    private Intent buildWebViewIntent(String socialToken, String applicationId, Context context) throws Exception {
        Environment environment = loginProperties.getFilter().getEnvironment();
        return WebViewActivity.createIntent(environment, context, loginProperties.getTheme(),
                WebCaseType.NATIVE_SOCIAL_AUTH,
                NativeSocialAuthWebCase.Companion.createBundle(
                        this.configuration,
                        socialToken,
                        applicationId
                ));
    }

    private void startTokenLogin(@NonNull MasterToken masterToken) {
        addCanceller(Task.create(() -> loginWithToken(masterToken)).runAsync()
                .subscribe(this::onSuccess, this::onFailed));
    }

    /**
     * The parameter named socialCode receives the social-token extra from
     * onActivityResultNative10.
     */
    private void startWebViewLogin(@NonNull String socialCode, @NonNull String applicationId) {
        showActivity(new ShowActivityInfo(context -> buildWebViewIntent(socialCode, applicationId, context),
                104));
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // For one login, 102 is the native app's result and 104 the web view's result, and the
            // two handlers run in that order.
            case 102: {
                onActivityResultNative10(resultCode, data);
                break;
            }
            case 104: {
                onActivityResultNative(resultCode, data);
                break;
            }
            default:
                break;
        }
    }

    /**
     * An OK result with a null intent is a failure, not a cancel. Otherwise the token is built
     * from the string that extractMasterToken reads from the intent.
     */
    private void onActivityResultNative(final int resultCode, @Nullable final Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                onFailed(new RuntimeException("Intent data null"));
            } else {
                startTokenLogin(MasterToken.fromString(
                        NativeSocialAuthWebCase.Companion.extractMasterToken(data)));
            }
        } else {
            onCancel();
        }
    }

    /**
     * Result codes are checked in this order: OK, then 100, then any other code with an exception
     * extra, then cancel. For example, result code 0 with an "exception" extra goes to onFailed
     * with that throwable, while 0 with no extra is a cancel.
     */
    private void onActivityResultNative10(final int resultCode, @Nullable final Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                onFailed(new RuntimeException("Intent data null"));
            } else {
                final String socialToken = data.getStringExtra(
                        "social-token");
                if (socialToken == null) {
                    onFailed(new RuntimeException("Social token null"));
                } else {
                    // Only social-token is checked for null; application-id is passed on exactly
                    // as it was read.
                    final String applicationId = data.getStringExtra(
                            "application-id");
                    startWebViewLogin(socialToken, applicationId);
                }
            }
        } else if (resultCode == 100) {
            // Result code 100 only clears the progress flag; it reports no success, failure or
            // cancel.
            getProgressData().setValue(false);
        } else if (data != null
                && (data.getSerializableExtra("exception") != null)) {
            // The extra must be a Throwable, or this cast throws ClassCastException.
            final Throwable e = (Throwable) data.getSerializableExtra(
                    "exception");
            onFailed(e);
        } else {
            onCancel();
        }
    }

    @Override
    protected void startAuth() {
        super.startAuth();
        // Opens the prepared native intent; its result returns under request code 102.
        showActivity(new ShowActivityInfo(this::getNativeIntent, 102));
    }

    @NonNull
    @Override
    protected String getSocialType() {
        return "native_social";
    }
}
