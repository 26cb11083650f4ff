/*
 * Configures Retrofit for the S3 API by overriding the RetrofitProvider hooks. The base URL comes
 * from the host provider, and the same provider also feeds HostInterceptor. Authentication goes
 * through a SuburbsAuthenticator built on the shared token source. Responses are parsed by Gson
 * using snake_case names, plus a custom adapter for stations with platforms and tracks. Calls are
 * adapted to RxJava2, and requests pass through app-info, host and location interceptors.
 */
package ru.yandex.rasp.network;

import android.content.Context;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Authenticator;
import okhttp3.Interceptor;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import ru.yandex.debugmenu.HostInterceptor;
import ru.yandex.debugmenu.HostProvider;
import ru.yandex.rasp.core.appinfo.api.AnalyticsAppInfo;
import ru.yandex.rasp.core.location.api.LocationManager;
import ru.yandex.rasp.core.network.impl.authorization.AuthTokenDataSource;
import ru.yandex.rasp.core.network.impl.authorization.SuburbsAuthenticator;
import ru.yandex.rasp.core.network.impl.location.LocationInterceptor;
import ru.yandex.rasp.model.StationWithPlatformsAndTracks;
import ru.yandex.rasp.model.adapters.StationWithPlatformsAndTracksTypeAdapter;

public class DefaultS3ApiRetrofitProvider extends RetrofitProvider {

    private final AuthTokenDataSource authTokenDataSource;
    private final HostProvider hostProvider;
    private final LocationManager locationManager;

    public DefaultS3ApiRetrofitProvider(
            Context context,
            AnalyticsAppInfo appInfo,
            DefaultS3ApiHostProvider hostProvider,
            AuthTokenDataSource authTokenDataSource,
            LocationManager locationManager
    ) {
        this.context = context;
        this.appInfo = appInfo;
        this.hostProvider = hostProvider;
        this.authTokenDataSource = authTokenDataSource;
        this.locationManager = locationManager;
    }

    private Context context;
    private AnalyticsAppInfo appInfo;

    @Override
    public String getBaseUrl() {
        // The host is read on every call rather than stored, so a host switch takes effect the
        // next time the URL is requested.
        return hostProvider.getCurrentHost();
    }

    @Override
    protected Authenticator getAuthenticator() {
        // Each call creates a new authenticator, but they all share the one token data source
        // passed in at construction.
        return new SuburbsAuthenticator(authTokenDataSource);
    }

    @Override
    protected CallAdapter.Factory getCallAdapterFactory() {
        return RxJava2CallAdapterFactory.create();
    }

    @Override
    protected int getConnectTimeout() {
        return 30;
    }

    @Override
    protected Converter.Factory getConverterFactory() {
        // LOWER_CASE_WITH_UNDERSCORES maps a field such as platformId to the JSON key platform_id.
        // StationWithPlatformsAndTracks is parsed by its own adapter instead of by reflection.
        return GsonConverterFactory.create(new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapter(StationWithPlatformsAndTracks.class, new StationWithPlatformsAndTracksTypeAdapter())
                .create());
    }

    @Override
    protected List<Interceptor> getInterceptors() {
        // An anonymous ArrayList subclass fills itself in an instance initializer, so a new list
        // comes back on each call and keeps the order of the add calls.
        return new ArrayList<Interceptor>() {{
            add(new InfoCenterAndS3ApiInterceptor(appInfo));
            // This interceptor gets the same host provider as getBaseUrl, so both see the same
            // current host.
            add(new HostInterceptor(hostProvider));
            add(new LocationInterceptor(locationManager));
        }};
    }

    @Override
    protected int getReadTimeout() {
        return 45;
    }
}
