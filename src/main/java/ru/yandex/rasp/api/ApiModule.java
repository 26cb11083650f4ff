/*
 * Plain factory methods that create host providers and network services; each takes its inputs as
 * arguments and returns a new object or one obtained from those inputs. The RetrofitFactory built
 * here is where both RaspApiService and SellingService come from. The generated ApiModule_*
 * factories call these methods and reject a null return.
 */
package ru.yandex.rasp.api;

import android.content.Context;

import ru.yandex.rasp.api.datasync.DataSyncApiService;
import ru.yandex.rasp.api.datasync.DataSyncRetrofitProvider;
import ru.yandex.rasp.api.drive.DriveRetrofitProvider;
import ru.yandex.rasp.api.selling.SellingService;
import ru.yandex.rasp.core.appinfo.api.AnalyticsAppInfo;
import ru.yandex.rasp.core.appinfo.api.GeneralAppInfo;
import ru.yandex.rasp.core.debugtoggle.DebugFeatureManager;
import ru.yandex.rasp.core.location.api.LocationManager;
import ru.yandex.rasp.core.network.impl.authorization.AuthTokenDataSource;
import ru.yandex.rasp.mosru.MosRuApiService;
import ru.yandex.rasp.mosru.MosRuRetrofitProvider;
import ru.yandex.rasp.network.DefaultInfoCenterHostProvider;
import ru.yandex.rasp.network.DefaultS3ApiHostProvider;
import ru.yandex.rasp.network.DefaultSellingHostProvider;
import ru.yandex.rasp.network.DefaultSupHostProvider;
import ru.yandex.rasp.network.ExportHostProvider;
import ru.yandex.rasp.network.RetrofitFactory;

public class ApiModule {
    public DefaultSellingHostProvider sellingHostProvider() {
        return new DefaultSellingHostProvider();
    }

    public DefaultInfoCenterHostProvider infoCenterHostProvider() {
        return new DefaultInfoCenterHostProvider();
    }

    public DefaultS3ApiHostProvider s3ApiHostProvider() {
        return new DefaultS3ApiHostProvider();
    }

    public DefaultSupHostProvider supHostProvider() {
        return new DefaultSupHostProvider();
    }

    public ExportHostProvider exportHostProvider(Context context) {
        return new ExportHostProvider(context);
    }

    /**
     * Builds nothing itself; it returns the service the given RetrofitFactory hands out.
     */
    public RaspApiService raspApiService(RetrofitFactory retrofitFactory) {
        return retrofitFactory.getRaspApiService();
    }

    /**
     * The host arrives as a plain String and is passed through unchanged, together with the other
     * five inputs, to the RetrofitFactory constructor.
     */
    public RetrofitFactory retrofitFactory(AuthTokenDataSource authTokenDataSource, GeneralAppInfo generalAppInfo,
                                           AnalyticsAppInfo analyticsAppInfo, DebugFeatureManager debugToggles,
                                           String host, LocationManager locationManager) {
        return new RetrofitFactory(authTokenDataSource, generalAppInfo, analyticsAppInfo, debugToggles, host,
                locationManager);
    }

    /**
     * Package-private, so only code in this package, such as the generated factories, can call it.
     */
    DataSyncApiService dataSyncApiService(DataSyncRetrofitProvider provider) {
        // Retrofit's create turns the DataSyncApiService interface into an implementation backed
        // by the Retrofit instance that the provider returns.
        return provider.createRetrofit().create(DataSyncApiService.class);
    }

    /**
     * Same pattern as dataSyncApiService, but using the MosRu provider and interface.
     */
    MosRuApiService provideMosRuApiService(MosRuRetrofitProvider provider) {
        return provider.createRetrofit().create(MosRuApiService.class);
    }

    DriveRetrofitProvider driveRetrofitProvider() {
        return new DriveRetrofitProvider();
    }

    /**
     * Like raspApiService, it returns the service the RetrofitFactory hands out rather than
     * building one.
     */
    SellingService sellingService(RetrofitFactory retrofitFactory) {
        return retrofitFactory.getSellingService();
    }
}
