/*
 * Configures Retrofit for the SUP API through the RetrofitProvider hooks. It takes its base URL
 * and HostInterceptor host from DefaultSupHostProvider and authenticates through the shared token
 * source. It uses RxJava2 call adapters and has the same timeout values as the other providers.
 * Gson here uses only snake_case naming, with no custom type adapters, and requests pass through
 * the host and location interceptors.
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
import ru.yandex.rasp.core.location.api.LocationManager;
import ru.yandex.rasp.core.network.impl.authorization.AuthTokenDataSource;
import ru.yandex.rasp.core.network.impl.authorization.SuburbsAuthenticator;
import ru.yandex.rasp.core.network.impl.location.LocationInterceptor;

public class DefaultSupRetrofitProvider extends RetrofitProvider {

    private final AuthTokenDataSource authTokenDataSource;
    /**
     * This field is not final, but nothing other than the constructor assigns it.
     */
    private HostProvider hostProvider;
    private final LocationManager locationManager;

    public DefaultSupRetrofitProvider(
            Context context,
            DefaultSupHostProvider hostProvider,
            AuthTokenDataSource authTokenDataSource,
            LocationManager locationManager) {
        this.context = context;
        this.hostProvider = hostProvider;
        this.authTokenDataSource = authTokenDataSource;
        this.locationManager = locationManager;
    }

    private Context context;

    @Override
    public String getBaseUrl() {
        return hostProvider.getCurrentHost();
    }

    @Override
    protected Authenticator getAuthenticator() {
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
        // With no registered adapters, every response type is mapped by reflection, with keys such
        // as trip_id bound to fields such as tripId.
        return GsonConverterFactory.create(new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create());
    }

    @Override
    protected List<Interceptor> getInterceptors() {
        return new ArrayList<Interceptor>() {{
            // Host rewriting comes first and location second, in the order of the add calls.
            add(new HostInterceptor(hostProvider));
            add(new LocationInterceptor(locationManager));
        }};
    }

    @Override
    protected int getReadTimeout() {
        return 45;
    }
}
