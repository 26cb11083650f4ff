/*
 * Supplies the settings that the RetrofitProvider base class asks for through its overridden
 * methods: the base URL, the call adapter, the JSON converter, the interceptor list and two
 * timeouts. The host provider given to the constructor is used by both getBaseUrl and
 * HostInterceptor, so both read the current host from the same object. Responses are parsed by one
 * Gson setup that maps snake_case JSON keys to camelCase fields and sends twelve model types to
 * their own type adapters.
 */
package ru.yandex.rasp.network;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import ru.yandex.debugmenu.HostInterceptor;
import ru.yandex.debugmenu.HostProvider;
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
import ru.yandex.rasp.util.MyOkHttpInterceptor;

public class DefaultRaspRetrofitProvider extends RetrofitProvider {
    @NonNull
    private final Context context;
    @NonNull
    private final HostProvider hostProvider;

    /**
     * Package-private, so only code in ru.yandex.rasp.network can create this provider.
     */
    DefaultRaspRetrofitProvider(@NonNull Context context,
                                @NonNull DefaultRaspHostProvider hostProvider) {
        this.context = context;
        this.hostProvider = hostProvider;
    }

    @NonNull
    @Override
    public String getBaseUrl() {
        // Read on every call, so the result is whatever host the provider reports at that moment.
        return hostProvider.getCurrentHost();
    }

    @Override
    protected CallAdapter.Factory getCallAdapterFactory() {
        // Lets service methods return RxJava 2 types such as Observable or Single instead of Call.
        return RxJava2CallAdapterFactory.create();
    }

    @Nullable
    @Override
    protected Converter.Factory getConverterFactory() {
        // Builds a new Gson on each call. With LOWER_CASE_WITH_UNDERSCORES a field named
        // departureTime reads the JSON key departure_time. Each registered adapter replaces that
        // reflective mapping for its exact class only, so a field added to one of these models
        // must also be handled in its adapter.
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

    @Nullable
    @Override
    protected List<okhttp3.Interceptor> getInterceptors() {
        // Returns a new list on each call, filled by the initializer block of an anonymous
        // ArrayList subclass. MyOkHttpInterceptor comes first and gets the context;
        // HostInterceptor comes second and gets the same host provider as getBaseUrl.
        return new ArrayList<okhttp3.Interceptor>() {
            {
                add(new MyOkHttpInterceptor(context));
                add(new HostInterceptor(hostProvider));
            }
        };
    }

    @Override
    protected int getConnectTimeout() {
        // Connection setup gets a shorter limit, 30, than reading a response, 45, in whatever unit
        // RetrofitProvider applies.
        return 30;
    }

    @Override
    protected int getReadTimeout() {
        return 45;
    }
}
