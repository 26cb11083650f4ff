/*
 * Performs social sign-in in the passport web view as part of a login track, then exchanges the
 * resulting cookie for an account. The constructor takes the login properties from the track and
 * keeps the track so its id can be used later. startSocialAuth opens WebViewActivity with the
 * SOCIAL_AUTH web case under request code 100. An OK result yields a Cookie, which loginWithCookie
 * hands to fetchMasterAccount on a background task. Success goes to onMasterAccount, failure to
 * onError, and a canceled result to onCancel.
 */
package com.yandex.passport.internal.ui.social.authenticators;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.internal.SocialConfiguration;
import com.yandex.passport.internal.account.LoginController;
import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.analytics.AnalyticsFromValue;
import com.yandex.passport.internal.analytics.SocialReporter;
import com.yandex.passport.internal.entities.Cookie;
import com.yandex.passport.internal.ui.base.ShowActivityInfo;
import com.yandex.passport.internal.ui.domik.BaseTrack;
import com.yandex.passport.internal.ui.webview.WebViewActivity;
import com.yandex.passport.internal.ui.webview.webcases.SocialAuthWebCase;
import com.yandex.passport.internal.ui.webview.webcases.WebCaseType;
import com.yandex.passport.legacy.lx.Task;

public class WebViewAuthSocialViewModel extends AuthSocialViewModel {

    @NonNull
    private final BaseTrack track;

    @NonNull
    private final LoginController loginController;

    @Nullable
    private final String extraParam;

    public WebViewAuthSocialViewModel(@NonNull BaseTrack track,
                                      @NonNull SocialConfiguration socialConfiguration,
                                      @NonNull LoginController loginController,
                                      @NonNull SocialReporter reporter,
                                      @Nullable Bundle savedState,
                                      boolean autoStart,
                                      @Nullable String extraParam) {
        // The base class is built from the track's login properties rather than from a separate
        // argument.
        super(track.getProperties(), socialConfiguration, reporter, savedState, autoStart);
        this.track = track;
        this.loginController = loginController;
        this.extraParam = extraParam;
    }

    @Override
    protected void startSocialAuth() {
        super.startSocialAuth();

        // 100 must match the request code checked in onActivityResult.
        showActivity(new ShowActivityInfo(this::createIntent, 100));
    }

    private Intent createIntent(Context context) throws Exception {
        return WebViewActivity.createIntent(
                properties.getFilter().getEnvironment(),
                context,
                properties.getTheme(),
                WebCaseType.SOCIAL_AUTH,
                SocialAuthWebCase.Companion.createArguments(configuration, extraParam)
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
        // The whole cookie is sent, with no task id extracted. addTask ties the background task to
        // this view model.
        addTask(Task.fromCallable(() -> fetchMasterAccount(socialCookie))
                .inBackground()
                .subscribe(this::onMasterAccount, this::onError));
    }

    private MasterAccount fetchMasterAccount(Cookie socialCookie) throws Exception {
        // The analytics origin is derived from the source string in the properties, and the track
        // id links this login to the current track.
        return loginController.loginByCookie(
                socialCookie,
                AnalyticsFromValue.Companion.fromSource(properties.getSource()),
                track.getTrackId()
        );
    }

    @NonNull
    @Override
    protected String getAuthName() {
        return "webview_social";
    }
}
