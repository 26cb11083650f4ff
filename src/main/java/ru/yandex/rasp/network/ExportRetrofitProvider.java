/*
 * Configures Retrofit for the export API through the RetrofitProvider hooks. The host comes from
 * ExportHostProvider, and calls are adapted to RxJava2. Gson uses snake_case naming and twelve
 * custom adapters covering stations, segments, tariffs, threads, zones, teasers, trips, states and
 * settings. Requests pass through five interceptors: export headers built from both app-info
 * objects and a token string, an auth-token interceptor, forced unsafe mode, host and location.
 * The SuburbsAuthenticator shares its token data source with the auth-token interceptor.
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
import ru.yandex.rasp.core.appinfo.api.GeneralAppInfo;
import ru.yandex.rasp.core.debugtoggle.DebugFeatureManager;
import ru.yandex.rasp.core.location.api.LocationManager;
import ru.yandex.rasp.core.network.impl.appinfo.ForceUnsafeModeInterceptor;
import ru.yandex.rasp.core.network.impl.authorization.AuthTokenDataSource;
import ru.yandex.rasp.core.network.impl.authorization.AuthTokenInterceptor;
import ru.yandex.rasp.core.network.impl.authorization.SuburbsAuthenticator;
import ru.yandex.rasp.core.network.impl.location.LocationInterceptor;
import ru.yandex.rasp.data.model.Station;
import ru.yandex.rasp.data.model.StationThread;
import ru.yandex.rasp.data.model.Teaser;
import ru.yandex.rasp.data.model.Trip;
import ru.yandex.rasp.data.model.TripSegment;
import ru.yandex.rasp.data.model.Zone;
import ru.yandex.rasp.data.model.tariff.TariffInfo;
import ru.yandex.rasp.model.SegmentStates;
import ru.yandex.rasp.model.Settings;
import ru.yandex.rasp.model.TripThreadResponse;
import ru.yandex.rasp.model.TripsResponse;
import ru.yandex.rasp.model.TripsResponseAllDays;
import ru.yandex.rasp.model.adapters.SettingsTypeAdapter;
import ru.yandex.rasp.model.adapters.StatesTypeAdapter;
import ru.yandex.rasp.model.adapters.StationThreadTypeAdapter;
import ru.yandex.rasp.model.adapters.StationTypeAdapter;
import ru.yandex.rasp.model.adapters.SupTagsTypeAdapter;
import ru.yandex.rasp.model.adapters.TariffInfoAdapter;
import ru.yandex.rasp.model.adapters.TeaserTypeAdapter;
import ru.yandex.rasp.model.adapters.TripSegmentTypeAdapter;
import ru.yandex.rasp.model.adapters.TripThreadResponseTypeAdapter;
import ru.yandex.rasp.model.adapters.TripTypeAdapter;
import ru.yandex.rasp.model.adapters.TripsResponseAllDaysTypeAdapter;
import ru.yandex.rasp.model.adapters.ZoneTypeAdapter;

public class ExportRetrofitProvider extends RetrofitProvider {

    private final AuthTokenDataSource authTokenDataSource;
    private final HostProvider hostProvider;
    private final GeneralAppInfo generalAppInfo;
    private final AnalyticsAppInfo analyticsAppInfo;
    private final DebugFeatureManager debugFeatureManager;
    private final LocationManager locationManager;

    private final Context context;

    /**
     * The token string is stored as given and used only to build the ExportInterceptor.
     */
    private final String token;

    /**
     * The constructor is package-private, and every dependency is stored in a final field, so the
     * configuration cannot change after construction.
     */
    ExportRetrofitProvider(Context context,
                           ExportHostProvider hostProvider,
                           AuthTokenDataSource authTokenDataSource,
                           GeneralAppInfo generalAppInfo,
                           AnalyticsAppInfo analyticsAppInfo,
                           DebugFeatureManager debugFeatureManager,
                           String token,
                           LocationManager locationManager) {
        this.context = context;
        this.hostProvider = hostProvider;
        this.authTokenDataSource = authTokenDataSource;
        this.generalAppInfo = generalAppInfo;
        this.analyticsAppInfo = analyticsAppInfo;
        this.debugFeatureManager = debugFeatureManager;
        this.token = token;
        this.locationManager = locationManager;
    }

    @Override
    public String getBaseUrl() {
        // The host is read on each call, and the same provider is passed to HostInterceptor, so
        // the base URL and the request rewriting see one current host.
        return hostProvider.getCurrentHost();
    }

    @Override
    protected Authenticator getAuthenticator() {
        // A new authenticator is created per call, but all of them share the token source that
        // AuthTokenInterceptor also uses.
        return new SuburbsAuthenticator(authTokenDataSource);
    }

    @Override
    protected CallAdapter.Factory getCallAdapterFactory() {
        return RxJava2CallAdapterFactory.create();
    }

    @Override
    protected int getConnectTimeout() {
        // The connect and read values (30 and 45) are the same as in the other providers in this
        // package.
        return 30;
    }

    @Override
    protected Converter.Factory getConverterFactory() {
        // registerTypeAdapter binds each adapter to its exact class only, not to subclasses.
        // Nested types such as TripsResponse.SupTags and SegmentStates.States are registered
        // separately from their outer response classes. Every other type falls back to reflection
        // with snake_case keys.
        return GsonConverterFactory.create(new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapter(Station.class, new StationTypeAdapter())
                .registerTypeAdapter(TripSegment.class, new TripSegmentTypeAdapter())
                .registerTypeAdapter(TariffInfo.class, new TariffInfoAdapter())
                .registerTypeAdapter(StationThread.class, new StationThreadTypeAdapter())
                .registerTypeAdapter(TripsResponse.SupTags.class, new SupTagsTypeAdapter())
                .registerTypeAdapter(Zone.class, new ZoneTypeAdapter())
                .registerTypeAdapter(Teaser.class, new TeaserTypeAdapter())
                .registerTypeAdapter(TripThreadResponse.class, new TripThreadResponseTypeAdapter())
                .registerTypeAdapter(Trip.class, new TripTypeAdapter())
                .registerTypeAdapter(SegmentStates.States.class, new StatesTypeAdapter())
                .registerTypeAdapter(Settings.class, new SettingsTypeAdapter())
                .registerTypeAdapter(TripsResponseAllDays.class, new TripsResponseAllDaysTypeAdapter())
                .create());
    }

    @Override
    protected List<Interceptor> getInterceptors() {
        // Five interceptors are added in this order: export headers, auth token, forced unsafe
        // mode, host, location. Unlike the S3, selling, ticket and SUP providers, this list also
        // includes AuthTokenInterceptor alongside the authenticator.
        return new ArrayList<Interceptor>() {{
            // Both app-info objects and the token go into this one interceptor, so the export
            // headers come from a single place.
            add(new ExportInterceptor(generalAppInfo, analyticsAppInfo, token));
            add(new AuthTokenInterceptor(authTokenDataSource));
            // This is built from the same GeneralAppInfo and DebugFeatureManager pairing as in the
            // selling provider.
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
