/*
 * Configures Retrofit for selling-ticket requests through the RetrofitProvider hooks. The base URL
 * and HostInterceptor both use an ExportHostProvider, so these requests go to the same host source
 * that ExportRetrofitProvider uses. Authentication uses the shared token source, and Gson uses
 * snake_case naming plus a custom SellingTicketResponse adapter. Only the host and location
 * interceptors are added.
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
import retrofit2.converter.gson.GsonConverterFactory;

import ru.yandex.debugmenu.HostInterceptor;
import ru.yandex.debugmenu.HostProvider;
import ru.yandex.rasp.api.selling.ticket.SellingTicketResponse;
import ru.yandex.rasp.core.location.api.LocationManager;
import ru.yandex.rasp.core.network.impl.authorization.AuthTokenDataSource;
import ru.yandex.rasp.core.network.impl.authorization.SuburbsAuthenticator;
import ru.yandex.rasp.core.network.impl.location.LocationInterceptor;
import ru.yandex.rasp.model.adapters.SellingTicketResponseAdapter;

public class DefaultSellingTicketRetrofitProvider extends RetrofitProvider {

    private final AuthTokenDataSource authTokenDataSource;
    private final HostProvider hostProvider;
    private final LocationManager locationManager;

    /**
     * The constructor takes an ExportHostProvider but stores it as a plain HostProvider, and it is
     * package-private.
     */
    DefaultSellingTicketRetrofitProvider(ExportHostProvider hostProvider,
                                   AuthTokenDataSource authTokenDataSource, LocationManager locationManager) {
        this.hostProvider = hostProvider;
        this.authTokenDataSource = authTokenDataSource;
        this.locationManager = locationManager;
    }

    @Override
    public String getBaseUrl() {
        // The host is looked up on each call, so the URL follows whatever host the export host
        // provider currently reports.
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
        // Only SellingTicketResponse gets a custom adapter; every other type is mapped by
        // reflection with snake_case keys.
        return GsonConverterFactory.create(new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapter(SellingTicketResponse.class, new SellingTicketResponseAdapter())
                .create());
    }

    @Override
    protected List<Interceptor> getInterceptors() {
        // No app-info or auth-token interceptor is added here; the authenticator is the only token
        // handling this provider supplies.
        return new ArrayList<Interceptor>() {{
            add(new HostInterceptor(hostProvider));
            add(new LocationInterceptor(locationManager));
        }};
    }

    @Override
    protected int getReadTimeout() {
        return 45;
    }
}
