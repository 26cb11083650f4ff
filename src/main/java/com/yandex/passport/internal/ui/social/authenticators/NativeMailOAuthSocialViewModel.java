/*
 * Runs a mail provider sign-in through an intent passed in from outside, then turns the returned
 * token into a passport account. startSocialAuth first does the base class work, then launches the
 * stored intent under request code 102. onActivityResult reads the outcome and, on success, hands
 * the social-token and application-id extras to loginWithSocialToken. That method runs
 * fetchMasterAccount on a background task, and the result reaches onMasterAccount or onError. A
 * serialized exception sent back by the launched screen goes to onError, and any other non-OK
 * result without one goes to onCancel.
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
import com.yandex.passport.internal.analytics.SocialReporter;
import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.internal.ui.base.ShowActivityInfo;
import com.yandex.passport.legacy.lx.Task;

public class NativeMailOAuthSocialViewModel extends AuthSocialViewModel {
    @NonNull
    private final Intent socialIntent;
    @NonNull
    private final LoginController loginController;

    public NativeMailOAuthSocialViewModel(@NonNull Intent socialIntent,
                                          @NonNull LoginProperties loginProperties,
                                          @NonNull SocialConfiguration socialConfiguration,
                                          @NonNull LoginController loginController,
                                          @NonNull SocialReporter reporter,
                                          @Nullable Bundle savedState,
                                          boolean autoStart) {
        super(loginProperties, socialConfiguration, reporter, savedState, autoStart);
        this.socialIntent = socialIntent;
        this.loginController = loginController;
    }

    @Override
    protected void startSocialAuth() {
        super.startSocialAuth();

        // Request code 102 must stay equal to the value onActivityResult checks. createIntent is
        // passed as a factory, so the intent is built only when a Context is available.
        showActivity(new ShowActivityInfo(this::createIntent, 102));
    }

    private Intent createIntent(Context context) throws Exception {
        return socialIntent;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results with other request codes are left to the base class call above.
        if (requestCode == 102) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    onError(new RuntimeException("Intent data null"));
                    return;
                }
                // An OK result that lacks this extra is reported as an error, not as a cancel.
                String socialToken = data.getStringExtra("social-token");
                if (socialToken == null) {
                    onError(new RuntimeException("Social token null"));
                    return;
                }
                loginWithSocialToken(socialToken, data.getStringExtra("application-id"));
            } else if (resultCode == 100) {
                getProgressLiveData().setValue(false);
                // TODO Хз что делать в этой ситуации?
            } else {
                // For any other result code, an exception stored under "exception" is reported as
                // an error. With no data, or with no such extra, the flow counts as cancelled.
                if (data != null && data.getSerializableExtra("exception") != null) {
                    onError((Throwable) data.getSerializableExtra("exception"));
                } else {
                    onCancel();
                }
            }
        }
    }

    private void loginWithSocialToken(@NonNull String socialToken, @NonNull String applicationId) {
        // The login call runs off the main thread. addTask registers the task with this view
        // model, and both the success and failure callbacks come back here.
        addTask(Task.fromCallable(() -> fetchMasterAccount(socialToken, applicationId))
                .inBackground()
                .subscribe(this::onMasterAccount, this::onError));
    }

    private MasterAccount fetchMasterAccount(String socialToken, String applicationId) throws Exception {
        // The environment comes from the login filter, and the provider code and scope come from
        // the social configuration. The token is therefore exchanged for the configured provider.
        return loginController.loginByMailOAuthToken(
                properties.getFilter().getEnvironment(),
                socialToken,
                applicationId,
                configuration.getProviderCode(),
                configuration.getScope()
        );
    }

    @NonNull
    @Override
    protected String getAuthName() {
        return "native_mail_oauth";
    }
}
