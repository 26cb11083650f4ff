/*
 * Builds the network request for the main informers and answers enablement queries by delegating
 * to an informers config. Each createRequest call constructs a fresh query-string builder. It
 * starts from a base URL that a stored preference can override, adds fixed platform and app
 * parameters plus the locale, and adds a comma-joined block list derived from the JSON adapter. It
 * then runs the builder through id, location, region and default decorators and appends a cell id.
 * The result is wrapped together with a UTF-8 encoded POST body holding the wifi parameter.
 */
package ru.yandex.searchlib.informers.main.homeapi;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.yandex.searchlib.network2.Request;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import ru.yandex.searchlib.IdsProvider;
import ru.yandex.searchlib.deeplinking.FullLocationUrlDecorator;
import ru.yandex.searchlib.deeplinking.IdsUrlDecorator;
import ru.yandex.searchlib.deeplinking.RecencyCalculator;
import ru.yandex.searchlib.deeplinking.RegionUrlDecorator;
import ru.yandex.searchlib.deeplinking.UrlDecorator;
import ru.yandex.searchlib.informers.CombinableInformersAdapter;
import ru.yandex.searchlib.informers.InformerResponseAdapter;
import ru.yandex.searchlib.informers.InformersConfig;
import ru.yandex.searchlib.informers.WrapperInformersAdapter;
import ru.yandex.searchlib.informers.main.MainInformersResponse;
import ru.yandex.searchlib.informers.main.MainInformersSource;
import ru.yandex.searchlib.json.JsonAdapter;
import ru.yandex.searchlib.preferences.LocalPreferences;
import ru.yandex.searchlib.region.RegionProvider;
import ru.yandex.searchlib.search.SearchUriHelper;
import ru.yandex.searchlib.util.LocationProvider;
import ru.yandex.searchlib.util.Utils;

public class CombinableInformersSourceImpl implements MainInformersSource {

    @NonNull
    private final InformersConfig informersConfig;
    @NonNull
    private final Context context;

    private final IdsProvider idsProvider;
    @NonNull
    private final LocationProvider locationProvider;
    @NonNull
    private final RegionProvider regionProvider;

    public CombinableInformersSourceImpl(@NonNull final Context context,
                                         @NonNull final IdsProvider idsProvider,
                                         @NonNull final LocationProvider locationProvider,
                                         @NonNull final RegionProvider regionProvider,
                                         @NonNull final InformersConfig informersConfig) {
        // Keeps only the application context, so a long-lived source does not retain an activity
        // or another short-lived context passed by the caller.
        this.context = context.getApplicationContext();
        this.idsProvider = idsProvider;
        this.locationProvider = locationProvider;
        this.regionProvider = regionProvider;
        this.informersConfig = informersConfig;
    }

    /**
     * This and the following enablement and description checks hold no state of their own and
     * answer straight from the injected config.
     */
    @Override
    public boolean isInformerEnabled(@NonNull final String informerName) {
        return informersConfig.isInformerEnabled(informerName);
    }

    @Override
    public boolean isAnyInformerEnabled() {
        return informersConfig.isAnyInformerEnabled();
    }

    @Override
    public boolean isEnabled() {
        return informersConfig.isEnabled();
    }

    @Override
    public boolean isSideInformerEnabled(@NonNull final String informerId) {
        return informersConfig.isSideInformerEnabled(informerId);
    }

    @Override
    public boolean isWeatherInformerEnabled() {
        return informersConfig.isWeatherInformerEnabled();
    }

    @Override
    public boolean isTrafficInformerEnabled() {
        return informersConfig.isTrafficInformerEnabled();
    }

    @Override
    public boolean isRatesInformerEnabled() {
        return informersConfig.isRatesInformerEnabled();
    }

    @Override
    public boolean showDescriptions() {
        return informersConfig.showDescriptions();
    }

    @NonNull
    @Override
    @WorkerThread
    public Request<MainInformersResponse> createRequest(
            @NonNull final JsonAdapter<MainInformersResponse> adapter,
            @NonNull final Collection<String> informerNames) {

        // All values below come from the stored application context, so each call sees the current
        // preferences, package name and locale.
        final Context context = this.context;
        SearchUriHelper helper = new SearchUriHelper(context);
        // The builder has no scheme or path, so getEncodedQuery yields only the appended
        // parameters, which become the POST body.
        Uri.Builder paramsBuilder = new Uri.Builder();
        helper.appendWifiParam(paramsBuilder);
        String postParams = paramsBuilder.build().getEncodedQuery();
        byte[] encodedPostParams = null;
        // When the helper appends nothing, the query is empty and the body stays null, so the
        // request is created without POST data.
        if (!TextUtils.isEmpty(postParams)) {
            try {
                encodedPostParams = postParams.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                //ignore
            }
        }

        // Decorators are created on each call around the injected providers, so each request
        // reflects the providers' current ids, location and region.
        final UrlDecorator ids = new IdsUrlDecorator(idsProvider);
        final UrlDecorator location = new FullLocationUrlDecorator(locationProvider,
                RecencyCalculator.getInstance());
        final UrlDecorator region = new RegionUrlDecorator(regionProvider);
        final UrlDecorator def = new DefaultUrlDecorator();

        // The base URL comes from the informers URL key in the settings preferences when present,
        // otherwise from the packaged string resource; platform, package name, a fixed app version
        // and the locale tag are appended to it.
        Uri.Builder builder = Uri.parse(this.context.getSharedPreferences("searchlib_settings", Context.MODE_PRIVATE)
                .getString(LocalPreferences.KEY_INFORMERS_URL, this.context.getString(R.string.searchlib_informers_url))).buildUpon()
                .appendQueryParameter("os_version", Build.VERSION.RELEASE)
                .appendQueryParameter("app_platform", "android")
                .appendQueryParameter("app_id", this.context.getPackageName())
                .appendQueryParameter("app_version", "6024001")
                .build().buildUpon()
                .appendQueryParameter("lang", Utils.getLocaleTag(this.context));

        // The block parameter is added only when at least one requested name maps to a registered
        // adapter; otherwise the URL carries no block filter.
        String join = joinBlockIds(informerNames, adapter);
        if (!TextUtils.isEmpty(join)) {
            builder.appendQueryParameter("block", join);
        }

        // Each decorator returns the builder to continue with, so the result is reassigned every
        // time, and the call order fixes the order in which their parameters appear.
        builder = ids.decorateBuilder(builder);
        builder = location.decorateBuilder(builder);
        builder = region.decorateBuilder(builder);
        builder = def.decorateBuilder(builder);

        // The cell id is appended after all decorators, at the end of the query.
        helper.appendCellIdParam(builder);

        final Uri uri = builder.build();

        return new HomeApiMainInformersRequest(uri, encodedPostParams, adapter);
    }

    /**
     * Maps requested names to the keys of a combinable adapter's informer adapters. For example,
     * adapters {"k": adapter with id "w"} and names ["w", "z"] give "k", since "z" has no match.
     * Returns null when no name matches or the adapter is not combinable.
     */
    @Nullable
    private static String joinBlockIds(@NonNull final Collection<String> informerNames,
            @NonNull final JsonAdapter<MainInformersResponse> jsonAdapter) {
        JsonAdapter<MainInformersResponse> realAdapter = jsonAdapter;
        // Only one level of wrapping is removed; a wrapper around another wrapper is not
        // recognised as combinable.
        if (realAdapter instanceof WrapperInformersAdapter) {
            realAdapter = ((WrapperInformersAdapter)realAdapter).getWrappedAdapter();
        }

        Map<String, String> idNames = null;
        if (realAdapter instanceof CombinableInformersAdapter) {
            Map<String, InformerResponseAdapter<?>> adapters = ((CombinableInformersAdapter)realAdapter).getInformerAdapters();
            idNames = new HashMap<>(adapters.size());
            // The map is inverted to go from each adapter's informer id to its registration key;
            // if two adapters share an id, the one iterated later wins.
            for (Map.Entry<String, InformerResponseAdapter<?>> e: adapters.entrySet()) {
                idNames.put(e.getValue().getInformerId(), e.getKey());
            }
        }

        // A null here means the adapter is not combinable, and the caller then omits the block
        // parameter entirely.
        if (idNames == null) {
            return null;
        }

        Collection<String> ids = null;
        for (String name: informerNames) {
            String id = idNames.get(name);
            if (id != null) {
                if (ids == null) {
                    // The list is allocated lazily on the first match, which keeps it null for the
                    // no-match case. Duplicate names in the input add duplicate keys.
                    ids = new ArrayList<>(Math.min(idNames.size(), informerNames.size()));
                }
                ids.add(id);
            }
        }

        if (ids != null) {
            // Keys are joined with commas in the iteration order of informerNames.
            return TextUtils.join(",", ids);
        }

        return null;
    }
}
