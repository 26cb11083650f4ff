/*
 * Lets the user pick an account or add one, then hands off to DomikActivity and passes its result
 * back to the caller. onCreate reads the login properties and account list from the intent extras
 * (the ones createIntent packs), applies the theme, takes the reporter and accounts retriever from
 * the component, and then either shows the chooser dialog or opens Domik straight away when the
 * list is empty. Chooser callbacks all go through openDomik. onActivityResult either forwards
 * Domik's result or finishes. The reporter's state is saved and restored under one bundle key
 * across recreation.
 */
package com.yandex.strannik.internal.ui.domik.selector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.yandex.strannik.R;
import com.yandex.strannik.core.Account;
import com.yandex.strannik.core.LoginProperties;
import com.yandex.strannik.core.accounts.AccountsRetriever;
import com.yandex.strannik.core.analytics.SessionReporter;
import com.yandex.strannik.core.di.ComponentHolder;
import com.yandex.strannik.core.di.component.AccountComponent;
import com.yandex.strannik.core.ui.BaseAccountActivity;
import com.yandex.strannik.core.ui.domik.AuthResult;
import com.yandex.strannik.core.ui.domik.phone.BindPhoneChecker;
import com.yandex.strannik.core.ui.domik.selector.AccountSelectorCallbacks;
import com.yandex.strannik.core.ui.domik.selector.AccountSelectorDialogs;
import com.yandex.strannik.core.ui.domik.selector.FragmentTags;
import com.yandex.strannik.core.ui.theme.ThemeUtils;
import com.yandex.strannik.core.util.Preconditions2;
import com.yandex.strannik.internal.ui.domik.DomikActivity;

import java.util.List;

/**
 * Activity with choice of account.
 */
public class AccountSelectorActivity
        extends BaseAccountActivity
        implements AccountSelectorCallbacks {

    /**
     * Assigned in onCreate from the account component, and restored from saved state on
     * recreation.
     */
    @NonNull
    public SessionReporter reporter;

    /**
     * Bundle of login properties required for login operation.
     */
    @NonNull
    public LoginProperties loginProperties;

    /**
     * Used by onAuthResult to decide whether the account must bind a phone first.
     */
    @NonNull
    public AccountsRetriever accountsRetriever;

    /**
     * List of accounts added in passport.
     */
    @NonNull
    public List<Account> accounts;

    /**
     * Packs both the login properties and the accounts into the extras, which onCreate reads back.
     */
    @CheckResult
    @NonNull
    public static Intent createIntent(@NonNull Context context,
                                      @NonNull LoginProperties loginProperties,
                                      @NonNull List<Account> accounts) {
        Intent intent = new Intent(context, AccountSelectorActivity.class);
        intent.putExtras(loginProperties.toBundle());
        intent.putExtras(((Account.AccountsBundler) null).bundleAccounts(accounts));
        return intent;
    }

    private void openDomik(@Nullable Account account, boolean fromAccountsList) {
        final Intent intent = DomikActivity.createIntent(
                this,
                loginProperties,
                accounts,
                account,
                fromAccountsList,
                false
        );
        // onActivityResult does not check this code, so any result from Domik is handled the same
        // way.
        final int requestCode = 1;
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.passport_slide_right_in, R.anim.passport_slide_right_out);
    }

    private void finishWithResult(@NonNull AuthResult authResult) {
        Intent data = new Intent();
        data.putExtras(authResult.toBundle());
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    private void showAccountChooser(@NonNull List<Account> accounts) {
        // Looking up by tag first means a second chooser is never stacked on one that already
        // exists.
        Fragment prev = getSupportFragmentManager().findFragmentByTag(FragmentTags.ACCOUNT_SELECTOR);
        if (prev == null) {
            AccountSelectorDialogs.chooserFactory.create(
                    loginProperties,
                    accounts
            ).show(getSupportFragmentManager(), FragmentTags.ACCOUNT_SELECTOR);
        }
    }

    @Override
    public void onAuthResult(@NonNull AuthResult authResult) {
        // The activity finishes directly only when the properties carry no phone-binding request
        // and the checker says binding is not required. Otherwise the same account goes through
        // Domik with fromAccountsList false.
        if (loginProperties.getBindPhoneProperties() == null && !BindPhoneChecker.isRequired(loginProperties, accountsRetriever, authResult.getAccount())) {
            finishWithResult(authResult);
        } else {
            openDomik(authResult.getAccount(), false);
        }
    }

    @Override
    public void onAddAccount(@NonNull List<Account> accounts) {
        openDomik(null, false);
    }

    @Override
    public void onAccountSelected(@NonNull List<Account> accounts, @NonNull Account selectedAccount) {
        openDomik(selectedAccount, true);
    }

    @Override
    public void onAccountChooserDismissed() {
        // Remove old instance of AccountSelectorDialog.
        Fragment fragmentById = getSupportFragmentManager()
                .findFragmentByTag(FragmentTags.ACCOUNT_SELECTOR);
        // Removing the chooser means onActivityResult finds no dialog, so cancelling Domik later
        // finishes this activity. commitAllowingStateLoss lets the removal run even after state
        // was saved.
        if (fragmentById != null) {
            getSupportFragmentManager().beginTransaction()
                    .remove(fragmentById).commitAllowingStateLoss();
        }
        // Open domik from clean state.
        openDomik(null, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // requestCode is ignored, and the branch depends only on resultCode.
        switch (resultCode) {
            case Activity.RESULT_CANCELED:
                // If the chooser is still showing, the activity stays so the user can choose
                // again. Otherwise it finishes without calling setResult, which leaves the default
                // cancelled result.
                if (getSupportFragmentManager().findFragmentByTag(FragmentTags.ACCOUNT_SELECTOR) == null) {
                    finish();
                }
                return;

            default:
                // RESULT_OK and any custom code from Domik are forwarded unchanged, together with
                // their data.
                setResult(resultCode, data);
                finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Bundle arguments = getIntent().getExtras();
        // Fails early when the activity was started without the extras that createIntent provides.
        Preconditions2.checkNotNull(arguments);
        loginProperties = LoginProperties.Creator.fromBundle(arguments);
        accounts = ((Account.AccountsBundler) null).readAccounts(getIntent().getExtras());

        // The theme is set before super.onCreate and setContentView so the layout inflates with
        // it. The component fields are also assigned before super.onCreate.
        setTheme(ThemeUtils.resolve(loginProperties.getTheme(), this));

        AccountComponent component = ComponentHolder.get();
        reporter = component.getSessionReporter();
        accountsRetriever = component.getAccountsRetriever();
        super.onCreate(savedInstanceState);

        setContentView(R.layout.passport_activity_account_selector);

        // A null bundle means this is a first launch. On recreation the fragment manager restores
        // any chooser that was showing, so only the reporter state is restored here.
        if (savedInstanceState == null) {
            if (accounts.isEmpty()) {
                openDomik(null, false);
            } else {
                showAccountChooser(accounts);
            }
        } else {
            reporter.restoreState(savedInstanceState.getBundle("reporter_session_hash"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onCreate, or the reporter state is lost on
        // recreation.
        outState.putBundle("reporter_session_hash", reporter.saveState());
    }
}
