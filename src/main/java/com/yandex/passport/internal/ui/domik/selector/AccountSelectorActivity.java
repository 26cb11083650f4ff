/*
 * Activity that lets the user pick one of the existing accounts and hands the actual login to
 * DomikActivity. The launch intent carries login properties, the account list and frozen
 * experiments as extras, and onCreate reads them back and sets the theme. On a first start it
 * opens DomikActivity directly when there are no accounts, and otherwise shows the selector
 * dialog. Selection callbacks arrive through AccountSelectorInteraction, and each path either
 * finishes with a result or starts DomikActivity. Results coming back from DomikActivity become
 * this activity's result. ResultContract and LaunchParams wrap the launch for callers that use the
 * activity-result API.
 */
package com.yandex.passport.internal.ui.domik.selector;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.yandex.passport.R;
import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.account.PassportUidMapperKt;
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.analytics.LifecycleObserverEventReporter;
import com.yandex.passport.internal.di.DaggerWrapper;
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent;
import com.yandex.passport.internal.flags.FlagRepository;
import com.yandex.passport.internal.flags.experiments.FrozenExperiments;
import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.internal.ui.BaseActivity;
import com.yandex.passport.internal.ui.domik.DomikActivity;
import com.yandex.passport.internal.ui.domik.DomikDesignProvider;
import com.yandex.passport.internal.ui.domik.DomikResult;
import com.yandex.passport.internal.ui.domik.social.SocialUtil;
import com.yandex.passport.legacy.Preconditions;

import java.util.List;

public class AccountSelectorActivity extends BaseActivity implements AccountSelectorInteraction {

    @SuppressLint("UnsafeOptInUsageError")
    @NonNull
    @CheckResult
    public static Intent createLaunchIntent(@NonNull Context context,
                                            @NonNull LoginProperties loginProperties,
                                            @NonNull List<MasterAccount> masterAccounts,
                                            @NonNull FrozenExperiments frozenExperiments) {
        // All three bundles are merged into one extras bundle, from which onCreate reads each
        // back.
        Intent intent = new Intent(context, AccountSelectorActivity.class);

        intent.putExtras(loginProperties.toBundle());
        intent.putExtras(MasterAccount.Factory.toBundle(masterAccounts));
        intent.putExtras(frozenExperiments.toBundle());

        return intent;
    }

    @NonNull
    private LoginProperties loginProperties;
    @NonNull
    private List<MasterAccount> masterAccounts;
    @NonNull
    private FrozenExperiments frozenExperiments;
    @NonNull
    private DomikStatefulReporter statefulReporter;
    @NonNull
    private FlagRepository flagRepository;

    @SuppressLint("UnsafeOptInUsageError")
    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        // Only this first read checks that extras exist; the next two reads use the same extras.
        loginProperties = LoginProperties.Companion.fromBundle(Preconditions.checkNotNull(getIntent().getExtras()));
        masterAccounts = MasterAccount.Factory.listFromBundle(getIntent().getExtras());
        frozenExperiments = FrozenExperiments.fromBundle(getIntent().getExtras());

        // The theme and dependencies are set up before super.onCreate, so the theme is in place
        // before any view is inflated.
        setTheme(new DomikDesignProvider(frozenExperiments).getDomikTheme(loginProperties.getTheme(), this));
        PassportProcessGlobalComponent passportProcessGlobalComponent = DaggerWrapper.getPassportProcessGlobalComponent();
        statefulReporter = passportProcessGlobalComponent.getStatefulReporter();
        flagRepository = passportProcessGlobalComponent.getFlagRepository();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.passport_activity_account_selector);

        // Only a fresh start chooses a path. On recreation, the fragment manager restores any
        // dialog, and only the reporter session is brought back here.
        if (savedInstanceState == null) {
            if (masterAccounts.isEmpty()) {
                startDomikActivity(null, false);
            } else {
                showAccountSelectorDialog(masterAccounts);
            }
        } else {
            // Same key that onSaveInstanceState writes.
            final Bundle bundle = savedInstanceState.getBundle("reporter_session_hash");
            statefulReporter.restoreFromBundle(bundle);
        }

        // Added on every create, including after recreation, and tied to this activity's
        // lifecycle.
        getLifecycle().addObserver(new LifecycleObserverEventReporter(
                passportProcessGlobalComponent.getAnalyticsTrackerWrapper(),
                loginProperties.getSource(),
                frozenExperiments
        ));
    }

    @Override
    protected void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle("reporter_session_hash", statefulReporter.saveToBundle());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When DomikActivity is cancelled while the dialog is still showing, the user can pick
        // again. With no dialog there is nothing left, so the activity finishes. Any other result
        // code is forwarded unchanged with its data.
        if (resultCode == RESULT_CANCELED) {
            if (getSupportFragmentManager().findFragmentByTag(AccountSelectorDialogFragment.TAG) == null) {
                finish();
            }
        } else {
            setResult(resultCode, data);
            finish();
        }
    }

    @SuppressLint("UnsafeOptInUsageError")
    @Override
    public void onAccountSelected(@NonNull final List<MasterAccount> masterAccounts, @NonNull final MasterAccount masterAccount) {
        final LoginProperties.Builder builder = new LoginProperties.Builder(loginProperties);
        // The chosen account's uid is written into the stored login properties, so this
        // DomikActivity start and any later one carry it.
        builder.setUid(PassportUidMapperKt.toPassportUidImpl(masterAccount.getUid()));
        loginProperties = builder.build();
        startDomikActivity(masterAccount, true);
    }

    @SuppressLint("UnsafeOptInUsageError")
    @Override
    public void onLoginResult(@NonNull final DomikResult loginResult) {
        // Finishes directly only when no uid was preset and no social flow is required. Otherwise
        // it continues in DomikActivity with the account, with account change disallowed. For
        // example, once onAccountSelected has set a uid, every login result goes through
        // DomikActivity.
        if (loginProperties.getUid() == null && !SocialUtil.INSTANCE.isSocialFlowRequired(loginProperties, flagRepository, loginResult.getModernAccount())) {
            finishWithResult(loginResult);
        } else {
            startDomikActivity(loginResult.getModernAccount(), false);
        }
    }

    @Override
    public void onAddAccount(@NonNull final List<MasterAccount> masterAccounts) {
        // DomikActivity gets the activity's own account list from the launch intent, not the
        // argument.
        startDomikActivity(null, false);
    }

    @Override
    public void onBackToLogin() {
        final Fragment accountSelector = getSupportFragmentManager()
                .findFragmentByTag(AccountSelectorDialogFragment.TAG);
        if (accountSelector != null) {
            // commitAllowingStateLoss lets the removal go through even after state was saved, at
            // the cost that the removal can be lost if the activity is recreated.
            getSupportFragmentManager().beginTransaction()
                    .remove(accountSelector)
                    .commitAllowingStateLoss();
        }
        startDomikActivity(null, false);
    }

    private void finishWithResult(@NonNull final DomikResult domikResult) {
        Intent data = new Intent();
        // The extras are the DomikResult bundle that ResultContract.parseResult reads back.
        data.putExtras(domikResult.toBundle());
        setResult(RESULT_OK, data);
        finish();
    }

    private void showAccountSelectorDialog(@NonNull final List<MasterAccount> masterAccounts) {
        // The tag check avoids showing a second dialog on top of one that is already there.
        if (getSupportFragmentManager().findFragmentByTag(AccountSelectorDialogFragment.TAG) == null) {
            AccountSelectorDialogFragment.newInstance(loginProperties, masterAccounts, frozenExperiments)
                    .show(
                            getSupportFragmentManager(),
                            AccountSelectorDialogFragment.TAG
                    );
        }
    }

    private void startDomikActivity(@Nullable MasterAccount currentAccount, boolean isAccountChangeAllowed) {
        // Every start uses request code 1, and onActivityResult does not look at the code.
        startActivityForResult(
                DomikActivity.createIntent(this, loginProperties, masterAccounts, currentAccount, isAccountChangeAllowed, false, frozenExperiments),
                1);
        overridePendingTransition(R.anim.passport_slide_right_in, R.anim.passport_slide_right_out);
    }

    public static class ResultContract extends ActivityResultContract<LaunchParams, DomikResult> {
        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, LaunchParams params) {
            return AccountSelectorActivity.createLaunchIntent(context, params.loginProperties, params.accounts, params.experiments);
        }

        @Override
        public DomikResult parseResult(int resultCode, @Nullable Intent intent) {
            // RESULT_OK with no extras throws. Any other code returns null, meaning no login took
            // place.
            if (resultCode == RESULT_OK) {
                final Bundle result = intent != null ? intent.getExtras() : null;
                if (result == null) {
                    throw new IllegalStateException("return result is missing");
                }
                return DomikResult.Companion.fromBundle(result);
            } else {
                return null;
            }
        }
    }

    /**
     * Bundles the three inputs of createLaunchIntent for ResultContract.
     */
    public static class LaunchParams {
        @NonNull
        public final LoginProperties loginProperties;
        @NonNull
        public final List<MasterAccount> accounts;
        @NonNull
        public final FrozenExperiments experiments;

        public LaunchParams(@NonNull LoginProperties loginProperties, @NonNull List<MasterAccount> accounts, @NonNull FrozenExperiments experiments) {
            this.loginProperties = loginProperties;
            this.accounts = accounts;
            this.experiments = experiments;
        }
    }
}
