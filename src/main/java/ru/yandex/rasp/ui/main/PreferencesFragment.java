/*
 * Runs the settings page: it binds the language, theme, compact mode, account sync, zone, about
 * and report controls, and saves each change through Prefs. A compact-mode change is announced by
 * a local broadcast, while a language or theme change restarts the app through SplashActivity. The
 * compact and language handlers act only when the host MainActivity reports user interaction and
 * the isUserInteraction flag, set from setUserVisibleHint, is true, so selections made in code
 * during setup do not save anything. Turning sync on starts the account login with
 * startActivityForResult, and onActivityResult either completes it or turns the switch back off.
 * The report link builds an email intent whose body carries device and app diagnostics.
 */
package ru.yandex.rasp.ui.main;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.yandex.android.startup.identifier.StartupClientIdentifierData;
import com.yandex.android.startup.identifier.metricawrapper.MetricaIdentifierProvider;
import com.yandex.auth.AccountListActivity;
import com.yandex.auth.AmConfig;
import com.yandex.auth.ConfigBuilder;
import com.yandex.auth.YandexAccount;
import com.yandex.promolib.app.PromoApp;
import com.yandex.promolib.app.PromoAppsClickHandler;
import com.yandex.promolib.app.PromoAppsView;

import java.sql.SQLException;
import java.util.Locale;

import ru.yandex.rasp.App;
import ru.yandex.rasp.R;
import ru.yandex.rasp.base.ui.RequestFragment;
import ru.yandex.rasp.db.OrmDatabaseManager;
import ru.yandex.rasp.db.service.YDiskService;
import ru.yandex.rasp.model.Zone;
import ru.yandex.rasp.ui.SplashActivity;
import ru.yandex.rasp.ui.about.AboutActivity;
import ru.yandex.rasp.ui.main.view.PreferenceLocaleView;
import ru.yandex.rasp.ui.main.view.PreferenceSwitchView;
import ru.yandex.rasp.ui.main.view.PreferenceThemeView;
import ru.yandex.rasp.ui.main.view.PreferenceView;
import ru.yandex.rasp.ui.zones.ZoneSelectActivity;
import ru.yandex.rasp.util.AnalyticsUtil;
import ru.yandex.rasp.util.FontUtil;
import ru.yandex.rasp.util.LocaleUtil;
import ru.yandex.rasp.util.preferences.Prefs;
import ru.yandex.rasp.util.ScreenUtils;
import ru.yandex.rasp.util.ThemeUtils;
import ru.yandex.rasp.util.am.AccountHolder;
import ru.yandex.rasp.util.am.AmConfigBuilder;
import ru.yandex.rasp.util.am.AmHelper;
import ru.yandex.rasp.util.am.ConfigHolder;
import ru.yandex.rasp.util.logger.L;
import ru.yandex.rasp.widget.WidgetHelper;

/**
 * Page fragment built on RequestFragment: the layout comes from layoutResID, and the page
 * callbacks onPageSelected and onPageDeselected come from the base class.
 */
public class PreferencesFragment extends RequestFragment {

    /**
     * Action of the local broadcast sent when compact mode changes; the intent carries no extras,
     * and the new value exists only in Prefs, which is written just before sending.
     */
    public static final String BROADCAST_COMPACT_SETTINGS = "compact_settings";

    private static final String LOG_FILE_NAME = "yandex_trains_log.txt";

    private PreferenceLocaleView localeView;
    private PreferenceSwitchView diskSync;
    private TextView manualSync;

    private PreferenceView zone;

    /**
     * Holds the last value given to setUserVisibleHint; it stays false until the page is shown,
     * and it gates the compact and language handlers.
     */
    private boolean isUserInteraction = false;

    @Override
    public int layoutResID() {
        return R.layout.fragment_preferences;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        localeView = (PreferenceLocaleView) view.findViewById(R.id.fragment_preference_locale);
        diskSync = (PreferenceSwitchView) view.findViewById(R.id.fragment_preference_sync);
        manualSync = (TextView) view.findViewById(R.id.fragment_preference_manual_sync);

        zone = (PreferenceView) view.findViewById(R.id.fragment_preference_current_zone);

        TextView about = (TextView) view.findViewById(R.id.fragment_preference_about);
        TextView report = (TextView) view.findViewById(R.id.fragment_preference_report);

        PromoAppsView promoAppsView = (PromoAppsView) view.findViewById(R.id.fragment_preference_promoapps);
        promoAppsView.setPromoAppsClickHandler(new PromoAppsClickHandler() {
            @Override
            public boolean handleUrl(PromoApp promoApp, String url) {
                AnalyticsUtil.SettingsEvents.anotherAppsClick(promoApp.getName());
                return false;
            }
        });

        final PreferenceSwitchView compactSetting = (PreferenceSwitchView) view.findViewById(R.id.fragment_preference_compact);
        compactSetting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // All four conditions must hold. The cast requires the host activity to be a
                // MainActivity, and any other host throws ClassCastException once the first two
                // checks pass.
                boolean sendBroadcast = PreferencesFragment.this.getActivity() != null
                        && !PreferencesFragment.this.getActivity().isFinishing()
                        && ((MainActivity) PreferencesFragment.this.getActivity()).isUserInteraction()
                        && isUserInteraction;
                if (sendBroadcast) {
                    // The preference is saved before the broadcast because sendBroadcastSync
                    // delivers to receivers before it returns, so they must already see the new
                    // value.
                    Prefs.setCompactEnabled(isChecked);
                    LocalBroadcastManager.getInstance(PreferencesFragment.this.getContext()).sendBroadcastSync(new Intent(BROADCAST_COMPACT_SETTINGS));

                    AnalyticsUtil.SettingsEvents.compactSelect(isChecked);
                }
            }
        });

        // The checked state is set on a later pass of the message loop, after the listener is
        // attached, so this call also runs onCheckedChanged; the interaction gates keep that run
        // from saving or broadcasting unless the page is visible and the user is interacting.
        compactSetting.postDelayed(new Runnable() {

            @Override
            public void run() {
                compactSetting.setChecked(Prefs.getCompactSettings());

            }
        }, 1);

        localeView.setLocaleSpinnerListener(new PreferenceLocaleView.LocaleSpinnerListener() {
            @Override
            public void onItemSelected(String item, int position) {
                boolean userInteraction = getActivity() != null
                        && !getActivity().isFinishing()
                        && ((MainActivity) getActivity()).isUserInteraction()
                        && isUserInteraction;
                // Because of short-circuit order, changeLocale runs on every selection, even a
                // programmatic one; only the saving and restart below depend on the user
                // interaction gate.
                if (localeView.changeLocale(item) && userInteraction) {
                    // The old locale is read before it is overwritten because clearLastModified
                    // needs the previous key.
                    String previousLocale = Prefs.getLocale();
                    Prefs.putLocale(item);
                    // Updates the app-wide Resources configuration and the JVM default Locale, so
                    // strings loaded afterwards, including those in widgets refreshed just below,
                    // use the new language.
                    Locale myLocale = new Locale(item);
                    Resources res = App.getInstance().getResources();
                    DisplayMetrics dm = res.getDisplayMetrics();
                    Configuration conf = res.getConfiguration();
                    conf.locale = myLocale;
                    Locale.setDefault(myLocale);
                    res.updateConfiguration(conf, dm);
                    AnalyticsUtil.SettingsEvents.languageSelect(item);

                    WidgetHelper.sendUpdateBroadcast(getActivity());
                    // Invalidates data tied to the language: favorites get updateStatus(null, 0,
                    // 0L), the Zone table is emptied, the old locale's last-modified marker is
                    // cleared, and the inner-data flag is set to false. On SQLException the error
                    // is logged and the restart still happens.
                    try {
                        OrmDatabaseManager.getInstance().getHelper().getFavoriteDao()
                                .updateStatus(null, 0, 0L);

                        OrmDatabaseManager.getInstance().getHelper().clearTable(Zone.class);
                        Prefs.clearLastModified(previousLocale);
                        Prefs.putInnerDataLoaded(false);
                    } catch (SQLException e) {
                        L.e(e);
                        e.printStackTrace();
                    }
                    // Restarts the app through the splash screen with the reason tag
                    // "lang-change", so the cleared data is reloaded in the new language.
                    SplashActivity.start(getActivity(), "lang-change");
                }
            }

        });

        final PreferenceThemeView themeView = (PreferenceThemeView) view.findViewById(R.id.fragment_preference_theme);
        themeView.setThemeSpinnerListener(new PreferenceThemeView.ThemeSpinnerListener() {
            @Override
            public void onItemSelected(String item, int position) {
                // This handler has no user interaction gate; it acts only when changeTheme returns
                // true, then saves the theme, applies it and restarts with "theme-change".
                if (themeView.changeTheme(item)) {
                    Prefs.putCurrentTheme(item);
                    ThemeUtils.appyCurrentTheme(getActivity());
                    SplashActivity.start(getActivity(), "theme-change");
                    AnalyticsUtil.ThemeEvents.change(item);
                }
            }

        });

        // The switch is set before its listener is attached, so showing the logged-in state here
        // does not start a login or a logout.
        boolean isLogged = AmHelper.isLogged(getActivity());
        diskSync.setChecked(isLogged);
        YandexAccount currentAccount = AmHelper.getCurrentAccount(getActivity());
        if (currentAccount != null) {
            diskSync.setSubtitle(getAccountString(currentAccount));
        }

        // The manual sync link is shown only while the sync switch is on; the listener below keeps
        // the two in step.
        manualSync.setVisibility(diskSync.isChecked() ? View.VISIBLE : View.GONE);

        diskSync.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch on only opens the login screen. The subtitle is set later in
                // onActivityResult, and a cancelled or failed login turns the switch back off.
                if (isChecked) {
                    loginAm();
                } else {
                    logoutAm();
                    diskSync.setSubtitle(getString(R.string.preference_yandex_disk_subtitle));
                }
                manualSync.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                AnalyticsUtil.SettingsEvents.syncClick(isChecked);
            }
        });

        // One listener serves four views and chooses the action by view id; an id not listed does
        // nothing.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.fragment_preference_current_zone:
                        AnalyticsUtil.SettingsEvents.zoneClick();
                        ZoneSelectActivity.start(getActivity(), false, "settings");
                        break;
                    case R.id.fragment_preference_manual_sync:
                        YDiskService.start(getActivity());
                        break;
                    case R.id.fragment_preference_about:
                        AnalyticsUtil.SettingsEvents.aboutClick();
                        AboutActivity.start(getActivity());
                        break;
                    case R.id.fragment_preference_report:
                        AnalyticsUtil.SettingsEvents.feedbackClick();
                        reportError();
                        break;
                }
            }
        };

        zone.setOnClickListener(clickListener);
        manualSync.setOnClickListener(clickListener);
        about.setOnClickListener(clickListener);
        report.setOnClickListener(clickListener);

        Typeface robotoMedium = FontUtil.getRobotoMedium(getActivity());
        manualSync.setTypeface(robotoMedium);
        about.setTypeface(robotoMedium);
        report.setTypeface(robotoMedium);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The subtitle is refreshed on every resume, so a zone picked in ZoneSelectActivity shows
        // up when the user returns to this page.
        setZoneSubtitle();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The same integer resource supplies the request code in loginAm, so only the account
        // login result is handled here.
        if (requestCode == getResources().getInteger(R.integer.request_code_account_manager)) {
            if (resultCode == android.app.Activity.RESULT_OK && data != null) {
                // "authAccount" is the extra key Android's AccountManager uses for the account
                // name.
                String accountName = data.getStringExtra("authAccount");
                YandexAccount account = AmHelper.getYAMInstance(getActivity()).getAccount(accountName);
                AmHelper.setCurrentAccount(getActivity(), account);
                // If the account manager does not report the account as current after
                // setCurrentAccount, the account is treated as new: it gets a "time" extra set to
                // the current milliseconds, is added to the store and is kept in AccountHolder.
                if (AmHelper.getCurrentAccount(getActivity()) == null) {
                    account.getExtraData().put("time", String.valueOf(System.currentTimeMillis()));
                    AmHelper.getYAMInstance(getActivity()).addAccount(account);
                    AccountHolder.setYandexAccount(account);
                }
                diskSync.setSubtitle(getAccountString(account));
                AnalyticsUtil.LoginEvents.success();
            } else {
                // Unchecking the switch runs its listener with isChecked false, which logs out,
                // resets the subtitle, hides manual sync and records syncClick(false) before the
                // login failure is recorded.
                diskSync.setChecked(false);
                AnalyticsUtil.LoginEvents.fail();
            }
        }
    }

    @Override
    public void onPageSelected(int leftPage) {
        super.onPageSelected(leftPage);

        // The open event is skipped while the fragment is detached; otherwise it records the
        // locale, the current account, the page index and the screen orientation.
        if (getActivity() != null) {
            AnalyticsUtil.SettingsEvents.open(LocaleUtil.getCurrentLocale(getActivity()),
                    AmHelper.getCurrentAccount(getActivity()),
                    leftPage,
                    ScreenUtils.getCurrentOrientation(getActivity()));
        }
    }

    @Override
    public void onPageDeselected() {
        // The disappear event is logged before the base class handles deselection.
        AnalyticsUtil.SettingsEvents.disappear();

        super.onPageDeselected();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This keeps the flag used by the compact and language handlers in step with visibility.
        isUserInteraction = isVisibleToUser;
    }

    private void setZoneSubtitle() {
        try {
            // Looks up the zone whose id is stored in Prefs; a missing row leaves the previous
            // subtitle in place, and SQL errors are only logged.
            Zone zoneInfo = OrmDatabaseManager.getInstance().getHelper()
                    .getZoneDao().queryForId(Prefs.getUserZoneId());
            if (zoneInfo != null) {
                zone.setSubtitle(zoneInfo.getTitle());
            }
        } catch (SQLException e) {
            L.e(e);
        }
    }

    private void loginAm() {

        AnalyticsUtil.LoginEvents.openLoginView();

        // Builds the add-account intent. The account config comes from ConfigHolder if one is held
        // there; otherwise a new one is built.
        Intent intent = new Intent(getActivity(), AccountListActivity.class);
        intent.setAction("com.yandex.intent.ADD_ACCOUNT");
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        AmConfig amConfig = ConfigHolder.getConfig();

        if (amConfig == null) {
            amConfig = new AmConfigBuilder(getActivity()).createConfig();
        }

        ConfigBuilder.putToIntent(amConfig, intent);
        int requestCode = getResources().getInteger(R.integer.request_code_account_manager);
        // The result comes back to onActivityResult with this request code.
        startActivityForResult(intent, requestCode);
    }

    private void logoutAm() {
        AmHelper.logout(getActivity());
    }

    private Spannable getAccountString(YandexAccount account) {
        // Colors only the first character of the name red, so the normalized name must not be
        // empty: a span from 0 to 1 on an empty string throws.
        Spannable ssb = new SpannableString(account.getNormalizedName());
        ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.red)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    private void reportError() {
        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email; the
        // address comes from resources, and the subject is formatted with the app's version name
        // and code.
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" +
                getString(R.string.report_email_address)));
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.preference_report_email_subject, "3.24.4", Integer.valueOf(3244)));

        String error = getReportErrorText();

        // The body is the report text from resources, then blank lines, then the diagnostics from
        // getReportErrorText.
        sendIntent.putExtra(Intent.EXTRA_TEXT, String.format("%1$s   \n\n\n\n\n   %2$s", getString(R.string.report_email_body), error));
        startActivity(Intent.createChooser(sendIntent, getString(R.string.preference_report_dialog_title)));
    }

    private String getReportErrorText() {
        // Device identifiers come from MetricaIdentifierProvider and may be null. The uuid falls
        // back to the "unknown" string, but deviceId has no fallback.
        MetricaIdentifierProvider startupClientIdentifierProvider = new MetricaIdentifierProvider(getActivity());
        StartupClientIdentifierData identifierData = startupClientIdentifierProvider.get(getActivity());

        String uuid = null;
        String deviceId = null;
        if (identifierData != null) {
            uuid = identifierData.getUuid();
            deviceId = identifierData.getDeviceId();
        }

        if (TextUtils.isEmpty(uuid)) {
            uuid = getString(R.string.preference_report_unknown);
        }

        // The zone name is read from the view's subtitle, so it shows whatever setZoneSubtitle
        // last set, or "unknown" when the subtitle is empty.
        String zoneName = zone.getSubtitle();
        if (TextUtils.isEmpty(zoneName)) {
            zoneName = getString(R.string.preference_report_unknown);
        }

        String networkType;
        // The network type is the active network's type name, for example WIFI or MOBILE, or
        // "unknown" when no network is active.
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo nInfo = cm.getActiveNetworkInfo();
        if (nInfo != null) {
            networkType = nInfo.getTypeName();
        } else {
            networkType = getString(R.string.preference_report_unknown);
        }

        String diskAccount;
        YandexAccount yandexAccount = AmHelper.getCurrentAccount(getActivity());
        if (yandexAccount != null) {
            diskAccount = yandexAccount.getNormalizedName();
        } else {
            diskAccount = getString(R.string.preference_report_unknown);
        }
        String favCount;
        try {
            // The number of favorites in the database; if counting fails, the error is logged and
            // "unknown" is reported.
            long count = OrmDatabaseManager.getInstance().getHelper().getFavoriteDao().countOf();
            favCount = String.valueOf(count);
        } catch (SQLException e) {
            L.e(e);
            favCount = getString(R.string.preference_report_unknown);
        }
        // Fills the report template with fifteen arguments in this order: uuid, device id, zone,
        // manufacturer and model, app version, OS release, current millis, network, account,
        // favorites count, then five logged contexts and visit dates. Line feeds are then turned
        // into CRLF for email.
        return getString(R.string.report_email_text, uuid, deviceId, zoneName, Build.MANUFACTURER + " " + Build.MODEL,
                "3.24.4", Build.VERSION.RELEASE,
                String.valueOf(System.currentTimeMillis()), networkType, diskAccount, favCount,
                Prefs.getLogSearchContext(), Prefs.getLogTimetableContext(), Prefs.getLogSearchVisitDate(),
                Prefs.getLogFavoritesVisitDate(), Prefs.getLogTimetableVisitDate()).replace("\n", "\r\n");
    }
}
