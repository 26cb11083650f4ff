/*
 * Hosts the mail-server sign-in screens and turns their outcome into this activity's result.
 * createIntent packs the login properties and, for a known account, its name and the account
 * itself; onCreate reads them back and builds the shared view model through a factory that
 * restores the saved track for that account. Two observers end the flow: a signed-in account
 * finishes with a DomikResult bundle, and a provider suggestion finishes with the mailbox address
 * and the provider to sign in with instead. Only a fresh start pushes the identifier screen;
 * showServerSettings and onMissingParams push the IMAP and then the SMTP screen on top.
 */
package com.yandex.passport.internal.ui.social.gimap;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.yandex.passport.R;
import com.yandex.passport.api.PassportLoginAction;
import com.yandex.passport.internal.ModernAccount;
import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.internal.ui.base.BaseBackStackActivity;
import com.yandex.passport.internal.ui.base.ShowFragmentInfo;
import com.yandex.passport.internal.ui.domik.DomikResult;
import com.yandex.passport.internal.ui.domik.FinishRegistrationActivities;

import java.util.EnumSet;

/**
 * Вход через ящик на другом почтовом сервере ({@link MailProvider#OTHER}).
 * <p>
 * Экраны: адрес и пароль ({@link GimapIdentifierFragment}), затем, если бэкенду не хватает
 * настроек сервера, IMAP ({@link ImapServerPrefsFragment}) и SMTP ({@link SmtpServerPrefsFragment}).
 * Тому, кто открыл экран, возвращается вошедший аккаунт ({@link DomikResult}) или провайдер, через
 * которого надо войти вместо этого ("configuration_to_relogin_with").
 */
public class MailGIMAPActivity extends BaseBackStackActivity {

    /**
     * Extra keys shared by createIntent and onCreate; the preference file name is shared by every
     * saved track.
     */
    private static final String KEY_MAILBOX = "passport-gimap-mailbox";
    private static final String KEY_SELECTED_ACCOUNT = "passport-gimap-selected-account";
    private static final String TRACKS_PREFERENCES = "passport_gimap_tracks";

    @NonNull
    public static Intent createIntent(@NonNull Context context,
                                      @NonNull LoginProperties loginProperties,
                                      @Nullable ModernAccount selectedAccount) {
        final Intent intent = new Intent(context, MailGIMAPActivity.class);
        intent.putExtras(loginProperties.toBundle());
        if (selectedAccount != null) {
            // The account name travels as a separate extra so onCreate can prefer it over the
            // login from the properties.
            intent.putExtra(KEY_MAILBOX, selectedAccount.getName());
            intent.putExtra(KEY_SELECTED_ACCOUNT, selectedAccount);
        }
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passport_activity_gimap);

        // Missing extras are read as an empty bundle, so the reads below run on an empty bundle
        // instead of null.
        final Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        final LoginProperties loginProperties = LoginProperties.Companion.fromBundle(extras);
        final ModernAccount selectedAccount = extras.getParcelable(KEY_SELECTED_ACCOUNT);
        final String mailbox = extras.getString(KEY_MAILBOX) != null
                ? extras.getString(KEY_MAILBOX) : loginProperties.getLogin();
        final SharedPreferences trackPreferences = getSharedPreferences(TRACKS_PREFERENCES, MODE_PRIVATE);

        // The factory runs only when the ViewModelProvider has no model for this activity, so a
        // recreated activity keeps its existing track and does not read the saved one again.
        final ViewModelProvider.Factory factory = new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                // The track starts from the account's saved track or a fresh one for mailbox, in
                // the primary environment of the login filter.
                return (T) new GimapViewModel(
                        GimapViewModel.restoreTrack(trackPreferences, selectedAccount, mailbox,
                                loginProperties.getFilter().getPrimaryEnvironment()),
                        trackPreferences);
            }
        };
        final GimapViewModel gimapViewModel = new ViewModelProvider(this, factory).get(GimapViewModel.class);
        // Both observers follow this activity's lifecycle and ignore null values.
        gimapViewModel.getAuthorizedAccountData().observe(this, account -> {
            if (account != null) {
                finishWithAccount(account);
            }
        });
        gimapViewModel.getProviderSuggestionEvent().observe(this, suggestion -> {
            if (suggestion != null) {
                finishWithProvider(suggestion);
            }
        });

        // A recreated activity does not push the identifier screen a second time.
        if (savedInstanceState == null) {
            showFragment(new ShowFragmentInfo(GimapIdentifierFragment::newInstance, GimapIdentifierFragment.TAG, true));
        }
    }

    /**
     * Бэкенду не хватает настроек почтового сервера: экран настроек IMAP.
     */
    public void showServerSettings() {
        // Pushes the IMAP settings screen on top of the identifier screen.
        showFragment(new ShowFragmentInfo(ImapServerPrefsFragment::newInstance, ImapServerPrefsFragment.TAG, true));
    }

    /**
     * Настроек IMAP не хватило: нужны настройки SMTP.
     */
    public void onMissingParams() {
        // Pushes the SMTP settings screen on top of the IMAP one.
        showFragment(new ShowFragmentInfo(SmtpServerPrefsFragment::newInstance, SmtpServerPrefsFragment.TAG, true));
    }

    private void finishWithAccount(@NonNull ModernAccount account) {
        final Intent data = new Intent();
        // The result says the account signed in with a password and has no follow-up registration
        // activities, since the set is empty.
        data.putExtras(DomikResult.Companion.create(account, null, PassportLoginAction.PASSWORD,
                EnumSet.noneOf(FinishRegistrationActivities.class)).toBundle());
        setResult(RESULT_OK, data);
        finish();
    }

    private void finishWithProvider(@NonNull GimapViewModel.ProviderSuggestion suggestion) {
        final Intent data = new Intent();
        // This result is RESULT_OK too, so the caller tells it apart from a signed-in account by
        // its extras: the mailbox under the account-name key and the provider under
        // "configuration_to_relogin_with".
        data.putExtra(AccountManager.KEY_ACCOUNT_NAME, suggestion.email);
        data.putExtra("configuration_to_relogin_with", suggestion.provider);
        setResult(RESULT_OK, data);
        finish();
    }
}
