/*
 * Holds the Application and its application context, and supplies app-wide objects from them:
 * system services, an OkHttpClient with fixed timeouts, a location cache, and managers built from
 * passed-in dependencies. Methods that take a Context use the one they are given, while
 * providePermissionHelper, getResources and provideWindowManager use the context stored at
 * construction. Apart from the two stored fields nothing is cached: every other method builds a
 * new object or repeats its lookup on each call.
 */
package ru.yandex.rasp.dagger;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.nfc.NfcAdapter;
import android.view.WindowManager;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import ru.yandex.rasp.core.debugtoggle.DebugFeatureManager;
import ru.yandex.rasp.core.location.api.LocationManager;
import ru.yandex.rasp.data.Dao.RecentSearchDao;
import ru.yandex.rasp.data.Dao.StationDao;
import ru.yandex.rasp.data.Dao.ZoneDao;
import ru.yandex.rasp.network.YandexOkHttpSslInteractor;
import ru.yandex.rasp.ui.main.contextual.ContextualMode;
import ru.yandex.rasp.ui.main.settings.PreferencesBus;
import ru.yandex.rasp.util.GzipHttpInterceptor;
import ru.yandex.rasp.util.NetworkAvailabilityManager;
import ru.yandex.rasp.util.PermissionHelper;
import ru.yandex.rasp.util.ZoneManager;
import ru.yandex.rasp.util.location.LocationCache;
import ru.yandex.weatherlib.WeatherManager;

/**
 * A module to wrap the Application instance and allow it to be injected in our
 * graph.
 */
public class AndroidApplicationModule {
    private final Application application;
    /**
     * Taken once from application.getApplicationContext() in the constructor and read by the
     * methods that take no Context parameter but need one.
     */
    private final Context applicationContext;

    public AndroidApplicationModule(Application application) {
        applicationContext = application.getApplicationContext();
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    /**
     * Sets a connect timeout of 30 s, a read timeout of 45 s, and a GzipHttpInterceptor registered
     * as an application interceptor. applySslIfEnabled gets the builder before build(), so any
     * setup it does ends up in the returned client; a builder change made after build() would not.
     */
    public OkHttpClient createOkHttpClient() {
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder()
            .connectTimeout(30L, TimeUnit.SECONDS)
            .readTimeout(45L, TimeUnit.SECONDS)
            .addInterceptor(new GzipHttpInterceptor());
        YandexOkHttpSslInteractor.applySslIfEnabled(okHttpClientBuilder);
        return okHttpClientBuilder.build();
    }

    /**
     * getSystemService may return null. The cast keeps that null, and the matching factory passes
     * it on without a null check.
     */
    public AlarmManager provideAlarmManager(final Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * Allows the application context to be injected in the classes.
     */
    public Context getApplicationContext() {
        return applicationContext;
    }

    public ConnectivityManager provideConnectivityManager(final Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public ContextualMode provideContextualMode() {
        return new ContextualMode();
    }

    /**
     * The age limit is fixed at 14 days: 14 × 86,400,000 ms = 1,209,600,000 ms.
     */
    public LocationCache provideLocationCache(final DebugFeatureManager debugFeatureManager) {
        long maxLocationAgeMillis = TimeUnit.DAYS.toMillis(14L);
        return new LocationCache(maxLocationAgeMillis);
    }

    public NetworkAvailabilityManager provideNetworkAvailabilityManager(final Context context,
                                                                        final ConnectivityManager connectionManager) {
        return new NetworkAvailabilityManager(connectionManager, context);
    }

    /**
     * On devices without NFC hardware getDefaultAdapter returns null, so callers must handle a
     * null adapter.
     */
    public NfcAdapter provideNfcAdapter(final Context context) {
        return NfcAdapter.getDefaultAdapter(context);
    }

    public PermissionHelper providePermissionHelper() {
        return new PermissionHelper(applicationContext);
    }

    public Resources getResources() {
        return applicationContext.getResources();
    }

    /**
     * Looks up the service on the stored application context, not on a parameter.
     */
    public WindowManager provideWindowManager() {
        return (WindowManager) applicationContext.getSystemService(Context.WINDOW_SERVICE);
    }

    public WeatherManager provideWeatherManager(Context context,
                                                OkHttpClient okHttpClient) {
        return new WeatherManager(context, okHttpClient, null);
    }

    /**
     * Forwards its five arguments unchanged to the ZoneManager constructor, keeping the order
     * there with stationDao last.
     */
    public ZoneManager provideZoneManager(PreferencesBus preferencesBus,
                                          LocationManager locationManager,
                                          ZoneDao zoneDao,
                                          RecentSearchDao recentSearchDao,
                                          StationDao stationDao) {
        return new ZoneManager(preferencesBus, locationManager, zoneDao, recentSearchDao,
            stationDao);
    }
}
