/*
 * Supplies each setting the RetrofitProvider base asks for through overridden hooks. Requests go
 * to the host the injected host provider reports, pass through three interceptors and a
 * token-based authenticator, and map snake_case JSON through Gson into RxJava 2 return types. The
 * authenticator, converter and interceptor list are built anew on every call.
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

public class DefaultInfoCenterRetrofitProvider extends RetrofitProvider {
    private final Context context;
    private final AnalyticsAppInfo analyticsAppInfo;
    private final HostProvider hostProvider;
    private final AuthTokenDataSource authTokenDataSource;
    private final LocationManager locationManager;

    DefaultInfoCenterRetrofitProvider(Context context,
                                      AnalyticsAppInfo analyticsAppInfo,
                                      DefaultInfoCenterHostProvider defaultInfoCenterHostProvider,
                                      AuthTokenDataSource authTokenDataSource,
                                      LocationManager locationManager) {
        this.context = context;
        this.analyticsAppInfo = analyticsAppInfo;
        hostProvider = defaultInfoCenterHostProvider;
        this.authTokenDataSource = authTokenDataSource;
        this.locationManager = locationManager;
    }

    @Override
    public String getBaseUrl() {
        // Read from the host provider on every call, so it follows whatever host the provider
        // currently reports rather than a value fixed at construction.
        return hostProvider.getCurrentHost();
    }

    @Override
    protected Authenticator getAuthenticator() {
        // OkHttp consults an Authenticator when a response is 401; this one is built around
        // authTokenDataSource.
        return new SuburbsAuthenticator(authTokenDataSource);
    }

    @Override
    protected CallAdapter.Factory getCallAdapterFactory() {
        return RxJava2CallAdapterFactory.create();
    }

    @Override
    protected int getConnectTimeout() {
        // Same unit as the read timeout below, seconds.
        return 30;
    }

    @Override
    protected Converter.Factory getConverterFactory() {
        // This naming policy maps a JSON key such as payment_url to a Java field paymentUrl when
        // parsing, and back when serializing.
        return GsonConverterFactory.create(
                new GsonBuilder()
                        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                        .create());
    }

    @Override
    protected List<Interceptor> getInterceptors() {
        // Double-brace initialization fills an anonymous ArrayList subclass in this order:
        // InfoCenterAndS3ApiInterceptor, HostInterceptor, LocationInterceptor.
        return new ArrayList<Interceptor>() {{
            add(new InfoCenterAndS3ApiInterceptor(analyticsAppInfo));
            add(new HostInterceptor(hostProvider));
            add(new LocationInterceptor(locationManager));
        }};
    }

    @Override
    protected int getReadTimeout() {
        // Seconds. Kept longer than the connect timeout (45 vs 30).
        return 45;
    }
}
