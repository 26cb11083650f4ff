/*
 * Signs in with a mail address and password on a separate screen, then picks the resulting account
 * from the locally stored accounts. startSocialAuth launches MailPasswordLoginActivity under
 * request code 103. The screen is prefilled with the name of masterAccount when one was given. On
 * an OK result, onActivityResult reads a Uid from the returned extras, looks it up through
 * accountsRetriever and passes a found account to onMasterAccount. Every other result code goes to
 * onCancel.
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
import com.yandex.passport.internal.core.accounts.AccountsRetriever;
import com.yandex.passport.internal.entities.Uid;
import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.internal.ui.base.ShowActivityInfo;
import com.yandex.passport.internal.ui.social.MailPasswordLoginActivity;

public class NativeMailPasswordViewModel extends AuthSocialViewModel {

    @NonNull
    private final AccountsRetriever accountsRetriever;

    @Nullable
    private final MasterAccount masterAccount;

    public NativeMailPasswordViewModel(@NonNull LoginProperties properties,
                                       @NonNull SocialConfiguration configuration,
                                       @NonNull AccountsRetriever accountsRetriever,
                                       @Nullable MasterAccount masterAccount,
                                       @NonNull SocialReporter reporter,
                                       @Nullable Bundle savedState,
                                       boolean autoStart) {
        super(properties, configuration, reporter, savedState, autoStart);
        this.accountsRetriever = accountsRetriever;
        this.masterAccount = masterAccount;
    }

    @Override
    protected void startSocialAuth() {
        super.startSocialAuth();

        // 103 must match the request code checked in onActivityResult.
        showActivity(new ShowActivityInfo(this::createIntent, 103));
    }

    private Intent createIntent(Context context) throws Exception {
        return MailPasswordLoginActivity.createIntent(context, properties,
                masterAccount == null ? null : masterAccount.getAccountName());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 103) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    onError(new RuntimeException("Intent data null"));
                    return;
                }
                Bundle resultData = data.getExtras();
                if (resultData == null) {
                    onError(new RuntimeException("No extras in bundle"));
                    return;
                }
                // The uid is rebuilt from the whole extras bundle, so a successful result must
                // carry it there.
                Uid externalUid = Uid.Companion.fromBundle(resultData);
                // The lookup runs against the account list as retrieve() reads it at this moment.
                MasterAccount account = accountsRetriever.retrieve().findByUid(externalUid);
                if (account != null) {
                    onMasterAccount(account);
                }
            } else {
                // Every result code other than OK is treated as a cancellation, including custom
                // ones.
                onCancel();
            }
        }
    }

    @NonNull
    @Override
    protected String getAuthName() {
        return "native_mail_password";
    }

}
