/*
 * Builds the production login configuration for the account manager library from a context,
 * filling in the app version, device id, analytics tracker, identifier provider, theme and client
 * credentials. It then stores the built config in ConfigHolder, so code that reads ConfigHolder
 * gets the config from the latest call. Each call builds a new config and replaces the stored one.
 */
package ru.yandex.rasp.util.am;

import android.content.Context;
import android.provider.Settings;

import com.yandex.android.metricawrapper.AppMetricaTrackersFactory;
import com.yandex.android.startup.identifier.metricawrapper.MetricaStartupClientIdentifierProvider;
import com.yandex.auth.AmConfig;
import com.yandex.auth.AmTypes;
import com.yandex.auth.ConfigBuilder;

public class AmConfigBuilder {

    /**
     * Client credentials are handed to the builder unchanged by setClientId and setClientSecret.
     */
    private static final String CLIENT_ID = "0BjlTNLB5crXCMC9h3ne+3Y3bBw2xxOO2/u7BxayfUY2v+dfcMy6t4USx0J+1tB6";
    private static final String CLIENT_SECRET = "2xztSkVSpuiPIAP8md/Xf3WBqAdUIJ1DEXS4WXxFOZJ9yW50ozKNwMAvMig74jmU";

    private Context context;

    public AmConfigBuilder(Context context) {
        this.context = context;
    }

    /**
     * Builds the production account manager config and stores it in {@link ConfigHolder}.
     *
     * @return AmConfig instance
     */
    public AmConfig createConfig() {
        ConfigBuilder builder = ConfigBuilder.getProdBuilder(context, false, AmTypes.Service.LOGIN);
        builder.setAppVersion("3.24.4");
        // The device id is Android's secure ANDROID_ID, read through the context's content
        // resolver.
        builder.setDeviceId(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        builder.setAnalyticsTracker(AppMetricaTrackersFactory.createTrackerForAm(context));
        builder.setIdentifierProvider(new MetricaStartupClientIdentifierProvider(context));
        builder.setTheme(AmTypes.Theme.LIGHT);
        builder.setClientId(CLIENT_ID);
        builder.setClientSecret(CLIENT_SECRET);

        final AmConfig config = builder.build();
        // The config is stored before it is returned, so ConfigHolder holds nothing from this
        // class until this method has run.
        ConfigHolder.setConfig(config);

        return config;
    }
}
