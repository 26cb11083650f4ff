/*
 * Lazily builds and caches one Retrofit service per backend: each getter creates its service on
 * the first call and returns the cached instance after that. The rasp, sup and S3 getters also
 * keep their RetrofitProvider in a field. The selling, selling-ticket and info-center providers
 * are built, used once and dropped. The drive provider is looked up in the application component.
 * Providers are built in protected create* methods, so a subclass can substitute them. Most of
 * them pull host providers from the App singleton's application component, so App must be set up
 * before any getter runs.
 */
package ru.yandex.rasp.network;

import androidx.annotation.Nullable;

import ru.yandex.rasp.App;
import ru.yandex.rasp.api.RaspApiService;
import ru.yandex.rasp.api.S3ApiService;
import ru.yandex.rasp.api.drive.DriveApiService;
import ru.yandex.rasp.api.subscribeNotifications.InfoCenterService;
import ru.yandex.rasp.api.selling.SellingService;
import ru.yandex.rasp.api.selling.ticket.SellingTicketService;
import ru.yandex.rasp.core.appinfo.api.AnalyticsAppInfo;
import ru.yandex.rasp.core.appinfo.api.GeneralAppInfo;
import ru.yandex.rasp.core.debugtoggle.DebugFeatureManager;
import ru.yandex.rasp.core.location.api.LocationManager;
import ru.yandex.rasp.core.network.impl.authorization.AuthTokenDataSource;
import ru.yandex.rasp.push.sup.SupApiService;

public class RetrofitFactory {

    /**
     * Passed to every provider this class constructs itself, together with locationManager; the
     * drive provider comes from elsewhere and receives neither.
     */
    private final AuthTokenDataSource authTokenDataSource;
    private final GeneralAppInfo generalAppInfo;
    private final LocationManager locationManager;
    private final AnalyticsAppInfo analyticsAppInfo;
    private final DebugFeatureManager debugFeatureManager;
    /**
     * Only the export provider receives this key.
     */
    private final String exportApiKey;
    /**
     * Each nullable provider and service field starts null, is assigned on first use and is never
     * cleared.
     */
    @Nullable
    private RetrofitProvider raspRetrofitProvider;
    @Nullable
    private RetrofitProvider supRetrofitProvider;
    @Nullable
    private RetrofitProvider s3RetrofitProvider;
    @Nullable
    private RaspApiService raspApiService;
    @Nullable
    private SupApiService supApiService;
    @Nullable
    private S3ApiService s3ApiService;
    @Nullable
    private SellingService sellingService;
    @Nullable
    private DriveApiService driveApiService;
    @Nullable
    private InfoCenterService infoCenterService;
    @Nullable
    private SellingTicketService sellingTicketService;

    public RetrofitFactory(AuthTokenDataSource authTokenDataSource, GeneralAppInfo generalAppInfo,
                           AnalyticsAppInfo analyticsAppInfo, DebugFeatureManager debugFeatureManager,
                           String exportApiKey, LocationManager locationManager) {
        this.authTokenDataSource = authTokenDataSource;
        this.generalAppInfo = generalAppInfo;
        this.analyticsAppInfo = analyticsAppInfo;
        this.debugFeatureManager = debugFeatureManager;
        this.exportApiKey = exportApiKey;
        this.locationManager = locationManager;
    }

    /**
     * The null check keeps the export provider to a single instance; getRaspApiService is its only
     * caller.
     */
    private void initRaspProvider() {
        if (raspRetrofitProvider == null) {
            raspRetrofitProvider = createExportRetrofitProvider();
        }
    }

    private void initSupProvider() {
        if (supRetrofitProvider == null) {
            supRetrofitProvider = createSupRetrofitProvider();
        }
    }

    /**
     * Looked up through the App singleton on every call; getDriveApiService calls it only until
     * its service is cached.
     */
    private RetrofitProvider getDriveRetrofitProvider() {
        return App.getInstance().getApplicationComponent().getDriveRetrofitProvider();
    }

    /**
     * Each call builds a new provider, and with it a new client on createRetrofit, so the service
     * cache in getSellingService is what stops repeated builds.
     */
    protected RetrofitProvider createSellingRetrofitProvider() {
        return new DefaultSellingRetrofitProvider(
                App.from(App.getInstance()).getApplicationComponent().getDefaultSellingHostProvider(),
                generalAppInfo,
                debugFeatureManager,
                authTokenDataSource,
                locationManager
        );
    }

    public DriveApiService getDriveApiService() {
        if (driveApiService == null) {
            driveApiService = getDriveRetrofitProvider().createRetrofit().create(DriveApiService.class);
        }
        return driveApiService;
    }

    public InfoCenterService getInfoCenterService() {
        if (infoCenterService == null) {
            // Like the selling one, the info center provider is not stored; only its service is
            // cached.
            infoCenterService = createInfoCenterRetrofitProvider().createRetrofit().create(InfoCenterService.class);
        }
        return infoCenterService;
    }

    public RaspApiService getRaspApiService() {
        if (raspApiService == null) {
            initRaspProvider();
            // Non-null here because initRaspProvider has just run.
            raspApiService = raspRetrofitProvider.createRetrofit().create(RaspApiService.class);
        }
        return raspApiService;
    }

    public S3ApiService getS3ApiService() {
        // The cache check is on the provider, not the service; both are assigned in this one
        // branch.
        if (s3RetrofitProvider == null) {
            s3RetrofitProvider = createS3RetrofitProvider();
            s3ApiService = s3RetrofitProvider.createRetrofit().create(S3ApiService.class);
        }
        return s3ApiService;
    }

    public SellingService getSellingService() {
        if (sellingService == null) {
            sellingService = createSellingRetrofitProvider().createRetrofit().create(SellingService.class);
        }
        return sellingService;
    }

    /**
     * Uses the export host provider, as the rasp service does, but through its own provider
     * instance and therefore its own client.
     */
    public SellingTicketService getSellingTicketService() {
        if (sellingTicketService == null) {
            sellingTicketService = createSellingTicketRetrofitProvider().createRetrofit().create(SellingTicketService.class);
        }
        return sellingTicketService;
    }

    public SupApiService getSupApiService() {
        if (supApiService == null) {
            initSupProvider();
            supApiService = supRetrofitProvider.createRetrofit().create(SupApiService.class);
        }
        return supApiService;
    }

    /**
     * The only provider that gets the export API key; it also receives analyticsAppInfo,
     * debugFeatureManager and the Application.
     */
    protected RetrofitProvider createExportRetrofitProvider() {
        App app = App.getInstance();
        return new ExportRetrofitProvider(
                app,
                App.from(app).getApplicationComponent().getExportHostProvider(),
                authTokenDataSource,
                generalAppInfo,
                analyticsAppInfo,
                debugFeatureManager,
                exportApiKey,
                locationManager
        );
    }

    /**
     * Takes the same dependencies as the S3 provider and differs only in its host provider and
     * provider class.
     */
    protected RetrofitProvider createInfoCenterRetrofitProvider() {
        App app = App.getInstance();
        return new DefaultInfoCenterRetrofitProvider(
                app,
                analyticsAppInfo,
                App.from(app).getApplicationComponent().getDefaultInfoCenterHostProvider(),
                authTokenDataSource,
                locationManager
        );
    }

    protected RetrofitProvider createS3RetrofitProvider() {
        App app = App.getInstance();
        return new DefaultS3ApiRetrofitProvider(
                app,
                analyticsAppInfo,
                App.from(app).getApplicationComponent().getDefaultS3ApiHostProvider(),
                authTokenDataSource,
                locationManager
        );
    }

    /**
     * The only provider here built without the Application or any app-info object.
     */
    protected RetrofitProvider createSellingTicketRetrofitProvider() {
        return new DefaultSellingTicketRetrofitProvider(
                App.from(App.getInstance()).getApplicationComponent().getExportHostProvider(),
                authTokenDataSource,
                locationManager
        );
    }

    protected RetrofitProvider createSupRetrofitProvider() {
        App app = App.getInstance();
        return new DefaultSupRetrofitProvider(
                app,
                App.from(app).getApplicationComponent().getDefaultSupHostProvider(),
                authTokenDataSource,
                locationManager
        );
    }
}
