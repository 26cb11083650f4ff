/*
 * On creation it reads the optional config from the launching intent and the accounts of the
 * account type. It then either starts the system add-account flow or shows a plain list of account
 * names. Both paths end in finishWithAccount, or in a cancel when sign-in gives no name.
 * mAddingAccount keeps a second sign-in flow from starting while one is pending, and mConfig is
 * forwarded to the authenticator inside the add-account options.
 */
package com.yandex.auth;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick one of the accounts on the device, or sign in with a new one. With the action
 * {@link #ACTION_ADD_ACCOUNT}, or when the device has no account yet, it goes straight to signing in
 * through the system account manager (the authenticator of {@link YandexAccountManager#ACCOUNT_TYPE}).
 * It finishes with RESULT_OK and the chosen account's name under
 * {@link AccountManager#KEY_ACCOUNT_NAME}, or RESULT_CANCELED.
 */
public class AccountListActivity extends Activity {

    public static final String ACTION_ADD_ACCOUNT = "com.yandex.intent.ADD_ACCOUNT";

    @Nullable
    private AmConfig mConfig;
    private boolean mAddingAccount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before anything else so addAccount can forward it; null when the intent carries no
        // config.
        mConfig = AmConfig.from(getIntent());

        final List<YandexAccount> accounts = YandexAccountManager.from(this).getAccounts();
        if (ACTION_ADD_ACCOUNT.equals(getIntent().getAction()) || accounts.isEmpty()) {
            // Only on first creation: a recreated activity does not start a second sign-in flow.
            if (savedInstanceState == null) {
                addAccount();
            }
            // No content view is set on this path, so nothing is shown while the system flow runs.
            return;
        }

        List<String> names = new ArrayList<>(accounts.size());
        for (YandexAccount account : accounts) {
            names.add(account.getName());
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // names was filled in the same order as accounts, so the clicked position indexes
                // the matching account.
                finishWithAccount(accounts.get(position).getName());
            }
        });
        setContentView(listView);
    }

    private void addAccount() {
        if (mAddingAccount) {
            return;
        }
        mAddingAccount = true;
        Bundle options = new Bundle();
        // Without a config the options stay empty; with one, it goes as the bundle made by
        // toBundle, which AmConfig.from reads back.
        if (mConfig != null) {
            options.putBundle(AmConfig.EXTRA_CONFIG, mConfig.toBundle());
        }
        // Passing this activity lets the account manager start the authenticator's screens itself;
        // the null handler runs the callback on the main thread.
        AccountManager.get(this).addAccount(YandexAccountManager.ACCOUNT_TYPE, null, null, options, this,
                new AccountManagerCallback<Bundle>() {
                    @Override
                    public void run(AccountManagerFuture<Bundle> future) {
                        // Cleared first so every outcome, including failures, allows a new
                        // request.
                        mAddingAccount = false;
                        String accountName;
                        try {
                            accountName = future.getResult().getString(AccountManager.KEY_ACCOUNT_NAME);
                        } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                            accountName = null;
                        }
                        if (accountName == null) {
                            setResult(RESULT_CANCELED);
                            finish();
                        } else {
                            finishWithAccount(accountName);
                        }
                    }
                }, null);
    }

    private void finishWithAccount(@NonNull String accountName) {
        Intent data = new Intent();
        data.putExtra(AccountManager.KEY_ACCOUNT_NAME, accountName);
        data.putExtra(AccountManager.KEY_ACCOUNT_TYPE, YandexAccountManager.ACCOUNT_TYPE);
        setResult(RESULT_OK, data);
        finish();
    }
}
