/*
 * Application class that prepares the process at start-up. Secondary processes only get the Rx
 * error handler and, in the Passport process, login library setup. The main process initialises
 * date-time support, file logging, storage, night mode, locale, analytics, push, dependency
 * injection and migrations in a fixed order. A static instance and the injector give other code
 * access to the component graph. A stored "uk" locale is switched to "ru" once at start.
 */
package ru.yandex.rasp;

import android.app.AlarmManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDexApplication;

import com.jakewharton.threetenabp.AndroidThreeTen;
import com.yandex.metrica.push.YandexMetricaPush;
import com.yandex.metrica.push.YandexMetricaPushSetting;
import com.yandex.passport.api.Passport;
import com.yandex.passport.api.PassportCredentials;
import com.yandex.passport.api.PassportProperties;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.Locale;

import ru.yandex.logger.PrimaryInFileLogTree;
import ru.yandex.logger.infile.InFileLog;
import ru.yandex.rasp.dagger.ApplicationComponent;
import ru.yandex.rasp.dagger.Injector;
import ru.yandex.rasp.data.DaoProvider;
import ru.yandex.rasp.data.DatabaseCallback;
import ru.yandex.rasp.data.DatabaseProviderImpl;
import ru.yandex.rasp.data.DateProvider;
import ru.yandex.rasp.migration.ApplicationMigrationHelper;
import ru.yandex.rasp.util.AnalyticsUtil;
import ru.yandex.rasp.util.AssetsHelper;
import ru.yandex.rasp.util.CrashReportingTree;
import ru.yandex.rasp.util.LocaleUtil;
import ru.yandex.rasp.util.SuburbanPushNotificationFactory;
import ru.yandex.rasp.util.TimeUtil;
import ru.yandex.rasp.util.Utils;
import ru.yandex.rasp.util.histograms.Histograms;
import ru.yandex.rasp.util.preferences.Prefs;
import ru.yandex.rasp.widget.WidgetHelper;

import timber.log.Timber;

public class App extends MultiDexApplication {
    /**
     * Set first in onCreate; applyLocale checks it for null.
     */
    private static App instance;
    /**
     * Created only in the main process's onCreate; getApplicationComponent and
     * hasExactAlarmPermission dereference it.
     */
    private Injector injector;

    public InFileLog fileLog;
    private final String logFileName = "log";
    /**
     * 128 * 1024 = 131072 bytes per log file, passed with logFileCount of 20 to the log builder.
     */
    private final int logFileSize = 128 * 1024;
    private final int logFileCount = 20;
    private final String defaultLanguage = "ru";

    private static void reportRxError(Throwable error) {
        if (error instanceof UndeliverableException) {
            // Undeliverable wrappers are unwrapped so the checks below see the real exception.
            error = error.getCause();
        }
        // These types go to the current thread's uncaught-exception handler, which by default ends
        // the process; other errors are only logged and reported.
        if (error instanceof IllegalArgumentException || error instanceof IllegalStateException || error instanceof NullPointerException) {
            Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);
        }
        Timber.d(error.toString());
        AnalyticsUtil.ErrorEvents.reportError(error.toString(), error);
    }

    private void setupRxErrorHandler() {
        // Installed before the process check, so every process gets it.
        RxJavaPlugins.setErrorHandler(App::reportRxError);
    }

    private void setupWebViewDebugging() {
        try {
            // Any failure is reported to analytics instead of stopping start-up.
            WebView.setWebContentsDebuggingEnabled(
                    getApplicationComponent().getGeneralAppInfo().getEnabled());
        } catch (Exception e) {
            AnalyticsUtil.reportError("app.setup.web_view.error", e);
        }
    }

    public static App from(@NonNull Context context) {
        return (App) context.getApplicationContext();
    }

    public static App getInstance() {
        return instance;
    }

    private void initData() {
        Prefs.initialize(this);
        // The zone offset text is captured once here; cached preferences are cleared when the
        // database reports it is ready.
        DaoProvider.initialize(new DatabaseProviderImpl(this, TimeUtil.Locale.getZoneOffsetText(), new DatabaseCallback() {
            @Override
            public void onDatabaseReady() {
                Prefs.clearCachedPreferences();
            }
        }), new DateProvider() {
            @Override
            public String getDateText() {
                return TimeUtil.getDayStartUtc();
            }

            @Override
            public String getTimeText() {
                return TimeUtil.Locale.getTodayDateString();
            }
        });
    }

    private void initNightMode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    private void initInFileLog() {
        fileLog = new InFileLog.Builder(getFilesDir(), logFileName, logFileSize, logFileCount).build();
    }

    private void initLogging() {
        Timber.plant(new CrashReportingTree());
        Timber.plant(new PrimaryInFileLogTree(fileLog));
    }

    private void initMigrations() {
        final ApplicationMigrationHelper migrationHelper = new ApplicationMigrationHelper(this);

        // Both migrations start at once; errors are logged through Timber and completion does
        // nothing.
        migrationHelper.runPendingMigrations()
                .subscribe(App::onPendingMigrationsCompleted, Timber::e);
        migrationHelper.runOnceMigration()
                .subscribe(App::onOnceMigrationCompleted, Timber::e);
    }

    private void initPush(Context context) {
        YandexMetricaPush.init(context);
        YandexMetricaPushSetting.setPushNotificationFactory(this, new SuburbanPushNotificationFactory());
    }

    private void initPassport() {
        PassportCredentials primaryCredentials = PassportCredentials.Factory.create(
                "PRIMARY_CLIENT_ID_PLACEHOLDER",
                "PRIMARY_CLIENT_SECRET_PLACEHOLDER"
        );
        PassportCredentials secondaryCredentials = PassportCredentials.Factory.create(
                "SECONDARY_CLIENT_ID_PLACEHOLDER",
                "SECONDARY_CLIENT_SECRET_PLACEHOLDER"
        );
        // Two environments, each with its own credentials, plus a Russian locale.
        PassportProperties properties = PassportProperties.Builder.Factory.create()
                .setEnvironment(Passport.ENVIRONMENT_PRIMARY, primaryCredentials)
                .setEnvironment(Passport.ENVIRONMENT_SECONDARY, secondaryCredentials)
                .setLocale(new Locale("ru"))
                .build();
        Passport.initialize(this, properties);
    }

    private static void onPendingMigrationsCompleted() {

    }

    private static void onOnceMigrationCompleted() {

    }

    private void applyLocale() {
        // Applies only when a locale has been stored; the language comes from LocaleUtil's
        // fallback locale name, not from the stored value.
        if (!TextUtils.isEmpty(Prefs.getLocale()) && App.getInstance() != null) {
            final Locale locale = new Locale(LocaleUtil.getLanguage(LocaleUtil.getFallbackLocaleName()));
            Locale.setDefault(locale);
            final Configuration config = new Configuration();
            config.locale = locale;
            App.getInstance().getResources().updateConfiguration(config,
                    App.getInstance().getResources().getDisplayMetrics());
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Secondary processes skip locale handling, matching onCreate.
        if (Utils.isMainProcess(this)) {
            applyLocale();
        }
    }

    public ApplicationComponent getApplicationComponent(){
        return injector.getApplicationComponent();
    }

    public Injector getInjector(){
        return injector;
    }

    public boolean hasExactAlarmPermission() {
        AlarmManager alarmManager = injector.getApplicationComponent().getAlarmManager();
        if(alarmManager != null) {
            // Before API level S exact alarms need no extra permission, so true is returned; a
            // null AlarmManager yields false.
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms();
        }
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned before the process check, so getInstance works in every process.
        instance = this;

        setupRxErrorHandler();

        // Secondary processes return here and skip all main-process setup below.
        if (!Utils.isMainProcess(this)) {
            if (Passport.isPassportProcess()) {
                initPassport();
            }
            return;
        }
        Histograms.getInstance().start();

        AndroidThreeTen.init(this);

        // The file log must exist before initLogging plants the tree that writes to it.
        initInFileLog();
        initLogging();
        // Prefs are initialised here; applyLocale and fixUkrainianLocale read them later.
        initData();
        initNightMode();
        applyLocale();
        AnalyticsUtil.initialize(this);
        initPush(this);

        // Must come before the calls below, which reach the component graph through the injector.
        injector = new Injector(this);

        AnalyticsUtil.reportUserProfile(getApplicationComponent().getGeneralAppInfo(), hasExactAlarmPermission());
        setupWebViewDebugging();
        initMigrations();
        fixUkrainianLocale();

        // The app-wide view model starts last, after all setup.
        injector.getApplicationComponent().getAppViewModel().start();
    }

    private void fixUkrainianLocale() {
        // Example: a stored "uk" sets the default locale and resources to "ru", refreshes widgets,
        // marks assets as not copied, and stores "ru" so this runs only once.
        if (Prefs.getLocale().equals("uk")) {
            final Locale locale = new Locale("ru");

            Resources resources = getResources();

            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            Configuration configuration = resources.getConfiguration();
            configuration.locale = locale;
            Locale.setDefault(locale);
            resources.updateConfiguration(configuration, displayMetrics);

            WidgetHelper.sendUpdateBroadcast(this);
            AssetsHelper.setDataCopied(false);
            Prefs.setLocale("ru");
        }
    }
}
