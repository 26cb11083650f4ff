/*
 * Configures Retrofit for the selling API through the RetrofitProvider hooks. It mirrors the S3
 * provider in its base URL, authenticator, RxJava2 adapter and timeout values. It differs in two
 * places. Responses go through SellingConverterFactory wrapping a Gson instance with a custom
 * UserDataResponse adapter. Requests also pass through ForceUnsafeModeInterceptor, which is built
 * from the app info and the debug feature manager.
 */
package ru.yandex.rasp.network;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Authenticator;
import okhttp3.Interceptor;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import ru.yandex.debugmenu.HostInterceptor;
import ru.yandex.debugmenu.HostProvider;
import ru.yandex.rasp.api.selling.UserDataResponse;
import ru.yandex.rasp.core.appinfo.api.GeneralAppInfo;
import ru.yandex.rasp.core.debugtoggle.DebugFeatureManager;
import ru.yandex.rasp.core.location.api.LocationManager;
import ru.yandex.rasp.core.network.impl.appinfo.ForceUnsafeModeInterceptor;
import ru.yandex.rasp.core.network.impl.authorization.AuthTokenDataSource;
import ru.yandex.rasp.core.network.impl.authorization.SuburbsAuthenticator;
import ru.yandex.rasp.core.network.impl.location.LocationInterceptor;
import ru.yandex.rasp.model.adapters.UserDataResponseAdapter;

public class DefaultSellingRetrofitProvider extends RetrofitProvider {

    private final AuthTokenDataSource authTokenDataSource;
    private final HostProvider hostProvider;
    /**
     * These two fields are not final, unlike the other three; they are set only in the constructor
     * and read when the interceptors are built.
     */
    private GeneralAppInfo generalAppInfo;
    private DebugFeatureManager debugFeatureManager;
    private final LocationManager locationManager;

    /**
     * The constructor is package-private, so only code in this package can create the provider.
     */
    DefaultSellingRetrofitProvider(DefaultSellingHostProvider hostProvider,
                                   GeneralAppInfo generalAppInfo,
                                   DebugFeatureManager debugFeatureManager,
                                   AuthTokenDataSource authTokenDataSource,
                                   LocationManager locationManager) {
        this.hostProvider = hostProvider;
        this.generalAppInfo = generalAppInfo;
        this.debugFeatureManager = debugFeatureManager;
        this.authTokenDataSource = authTokenDataSource;
        this.locationManager = locationManager;
    }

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
        // SellingConverterFactory is used instead of the plain Gson factory, with the same
        // snake_case naming. UserDataResponse is the only type that gets a custom adapter.
        return SellingConverterFactory.create(new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapter(UserDataResponse.class, new UserDataResponseAdapter())
                .create());
    }

    @Override
    protected List<Interceptor> getInterceptors() {
        // Four interceptors are added in this order: selling headers, forced unsafe mode, host,
        // location. The list is rebuilt on each call.
        return new ArrayList<Interceptor>() {{
            add(new SellingOkHttpInterceptor(generalAppInfo));
            // This interceptor is built from the same GeneralAppInfo as the selling interceptor
            // before it, plus the debug feature manager.
            add(new ForceUnsafeModeInterceptor(generalAppInfo, debugFeatureManager));
            add(new HostInterceptor(hostProvider));
            add(new LocationInterceptor(locationManager));
        }};
    }

    @Override
    protected int getReadTimeout() {
        return 45;
    }
}
