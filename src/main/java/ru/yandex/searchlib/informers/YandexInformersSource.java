/*
 * Builds the request URL for fetching informer cards and passes informer on/off questions through
 * to an InformersConfig. The constructor appends device-level and app-level query parameters to a
 * base URL taken from a string resource, and does this only once. Each buildUrl call copies that
 * base and adds per-request values: locale, card list, manufacturer, uuid, clid and location. The
 * enable checks only forward to the config given at construction.
 */
package ru.yandex.searchlib.informers;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import java.util.Collection;
import java.util.Locale;

import ru.yandex.common.clid.ClidManager;
import ru.yandex.searchlib.R;
import ru.yandex.searchlib.search.LocationUtils;
import ru.yandex.searchlib.startup.StartupHelper;

class YandexInformersSource implements InformersSource {
    @NonNull
    private final Uri informersUrl;
    @NonNull
    private final StartupHelper startupHelper;
    @NonNull
    private final InformersConfig config;
    @NonNull
    private final ClidManager clidManager;
    @NonNull
    private final LocationUtils locationUtils;

    YandexInformersSource(@NonNull final Context context,
                          @NonNull final StartupHelper startupHelper,
                          @NonNull final ClidManager clidManager,
                          @NonNull final LocationUtils locationUtils,
                          @NonNull final InformersConfig config) {
        this.startupHelper = startupHelper;
        this.clidManager = clidManager;
        this.locationUtils = locationUtils;
        this.config = config;
        final String packageName = context.getPackageName();
        final String baseUrl = context.getString(R.string.searchlib_informers_url);
        // Model, OS release and screen size are read here, at construction only. If startupHelper
        // later reports a different screen size, the URL will not reflect it.
        informersUrl = Uri.parse(baseUrl).buildUpon()
                .appendQueryParameter("model", Build.MODEL)
                .appendQueryParameter("os_version", Build.VERSION.RELEASE)
                .appendQueryParameter("screen_w", String.valueOf(startupHelper.getScreenWidth()))
                .appendQueryParameter("screen_h", String.valueOf(startupHelper.getScreenHeight()))
                .appendQueryParameter("app_version", "514")
                .appendQueryParameter("app_platform", "android")
                .appendQueryParameter("app_id", packageName)
                .appendQueryParameter("apiv", String.valueOf(2))
                .build();
    }

    @Override
    @NonNull
    public Uri buildUrl(@NonNull final Collection<String> cards) {
        // buildUpon works on a copy, so parameters added below never build up in informersUrl
        // across calls.
        final Uri.Builder builder = informersUrl.buildUpon();

        // The locale is read on every call, so a language change takes effect on the next request.
        // Cards are joined with commas: ["weather","traffic"] gives cards=weather,traffic, and an
        // empty collection gives an empty value.
        builder.appendQueryParameter("lang", Locale.getDefault().toString())
                .appendQueryParameter("cards", TextUtils.join(",", cards));


        String manufacturer = startupHelper.getManufacturer();
        // Manufacturer and uuid are added only when they are neither null nor empty.
        if (!TextUtils.isEmpty(manufacturer)) {
            builder.appendQueryParameter("manufacturer", manufacturer);
        }

        final String uuid = startupHelper.getUuid();
        if (!TextUtils.isEmpty(uuid)) {
            builder.appendQueryParameter("uuid", uuid);
        }

        // If fetching the clid is interrupted, the clid parameter is left out. The thread's
        // interrupt flag is set again so code further up still sees the interruption.
        try {
            final String clid = clidManager.getClid();
            builder.appendQueryParameter("clid", clid);
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        }


        // Location parameters go last. Which ones are added is decided by LocationUtils.
        locationUtils.appendLocationParams(builder);

        return builder.build();
    }

    @Override
    public boolean isRatesInformerEnabled() {
        return config.isRatesInformerEnabled();
    }

    @Override
    public boolean isSideInformerEnabled(@NonNull String serviceName) {
        return config.isSideInformerEnabled(serviceName);
    }

    @Override
    public boolean isTrafficInformerEnabled() {
        return config.isTrafficInformerEnabled();
    }

    @Override
    public boolean isWeatherInformerEnabled() {
        return config.isWeatherInformerEnabled();
    }

    @Override
    public boolean showDescriptions() {
        return config.showDescriptions();
    }
}
