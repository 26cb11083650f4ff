/*
 * Runs a mail OAuth sign-in in an external browser. startAuth opens a frontend mail OAuth URL that
 * carries a return URL, and the browser's result comes back under request code 101. The task_id
 * query parameter of the returned URI is then exchanged for an account on a background task
 * through the login controller. The result goes to the base class's onSuccess or onFailed, and the
 * subscription is handed to addCanceller.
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
import com.yandex.passport.internal.account.LoginController;
import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.analytics.SocialReporter;
import com.yandex.passport.internal.network.client.ClientChooser;
import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.internal.ui.base.ShowActivityInfo;
import com.yandex.passport.internal.ui.browser.BrowserUtil;
import com.yandex.passport.legacy.lx.Task;

public class BrowserAuthMailOAuthViewModel extends AuthSocialViewModel {
    @NonNull
    private final LoginController loginController;
    @NonNull
    private final ClientChooser clientChooser;

    public BrowserAuthMailOAuthViewModel(@NonNull LoginProperties loginProperties,
                                         @NonNull SocialConfiguration socialConfiguration,
                                         @NonNull LoginController loginController,
                                         @NonNull ClientChooser chooser,
                                         @NonNull SocialReporter reporter,
                                         @Nullable Bundle data,
                                         boolean nativeAuthEnabled) {
        super(loginProperties, socialConfiguration, reporter, data, nativeAuthEnabled);
        this.loginController = loginController;
        clientChooser = chooser;
    }

    /**
     * Exchanges the task id for an account in the environment of the login filter, naming the
     * provider by the configuration id. It runs only inside the Task started by onTaskIdReceived,
     * so any exception it throws reaches onFailed.
     */
    private MasterAccount fetchMasterAccount(@NonNull String taskId) throws Exception {
        return loginController.authorizeByTaskId(loginProperties.getFilter().getEnvironment(), taskId,
                configuration.getId());
    }

    /**
     * Passed to ShowActivityInfo as a function of the context. The return URL is derived from that
     * same context, together with the provider code, scope and extra query parameters.
     */
    private Intent buildBrowserIntent(Context context) throws Exception {
        Environment environment = loginProperties.getFilter().getEnvironment();
        Uri browserUri = Uri.parse(clientChooser.getFrontendClient(environment).getMailOAuthUrl(configuration.getProviderCode(),
                BrowserUtil.getReturnUrl(context),
                configuration.getScope(), configuration.getExtraQueryParams()));
        return BrowserUtil.createBrowserIntent(context, browserUri);
    }

    private void onTaskIdReceived(@Nullable String taskId) {
        // A missing task_id is reported as a failure, not a cancel, because the browser did return
        // OK.
        if (taskId == null) {
            onFailed(new RuntimeException("task_id not found"));
        } else {
            addCanceller(Task.create(() -> fetchMasterAccount(taskId)).runAsync().subscribe(this::onSuccess, this::onFailed));
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Other request codes are left to the base-class call above.
        if (requestCode == 101) {
            // Any non-OK result, and an OK result with no intent, both count as a cancel.
            if (resultCode == Activity.RESULT_OK && intent != null) {
                onTaskIdReceived(intent.getData().getQueryParameter("task_id"));
            } else {
                onCancel();
            }
        }
    }

    @Override
    public void startAuth() {
        super.startAuth();
        // The browser intent is built only when showActivity calls buildBrowserIntent, and its
        // result returns under request code 101.
        showActivity(new ShowActivityInfo(this::buildBrowserIntent, 101));
    }

    @NonNull
    @Override
    protected String getSocialType() {
        // Social type string this route reports to the base class.
        return "browser_mail";
    }
}
