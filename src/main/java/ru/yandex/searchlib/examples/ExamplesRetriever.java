/*
 * Supplies suggestion examples for the device language. retrieve tries the cache first, accepting
 * only entries no older than one day, then the network with one-second timeouts, and finally the
 * string array bundled in resources, so it never returns null. A successful network result is
 * written to the cache under a per-language key. Network failures are logged and fall through to
 * the bundled examples.
 */
package ru.yandex.searchlib.examples;

import android.content.Context;
import android.content.res.Resources;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import ru.yandex.searchlib.cache.JsonCache;
import ru.yandex.searchlib.common.R;
import ru.yandex.searchlib.json.JsonAdapterFactory;
import ru.yandex.searchlib.network.HttpRequestExecutor;
import ru.yandex.searchlib.network.NetworkExecutorProvider;
import ru.yandex.searchlib.network.Parser;
import ru.yandex.searchlib.util.Log;
import ru.yandex.searchlib.util.Utils;

public class ExamplesRetriever {
    /**
     * One day, 86,400,000 ms.
     */
    private static final long cacheLifetimeMs = TimeUnit.DAYS.toMillis(1);

    @NonNull
    private final Context context;

    @NonNull
    private final JsonAdapterFactory adapterFactory;

    @NonNull
    private final JsonCache cache;

    @NonNull
    private final NetworkExecutorProvider executorProvider;

    public ExamplesRetriever(@NonNull Context context,
                             @NonNull JsonAdapterFactory adapterFactory,
                             @NonNull JsonCache cache,
                             @NonNull NetworkExecutorProvider executorProvider) {
        // The application context is kept so the retriever does not hold a shorter-lived context
        // alive.
        this.context = context.getApplicationContext();
        this.adapterFactory = adapterFactory;
        this.cache = cache;
        this.executorProvider = executorProvider;
    }

    @Nullable
    private ExamplesResponse loadFromCache(@NonNull String language) {
        try {
            String cacheKey = buildCacheKey(language);
            long timestamp = cache.getTimestamp(cacheKey);
            // Fresh while timestamp plus one day is not before now; an entry written at T is still
            // used at exactly T + 86,400,000 ms.
            boolean fresh = timestamp + cacheLifetimeMs >= System.currentTimeMillis();
            if (fresh) {
                return cache.read(
                        cacheKey,
                        adapterFactory.getExamplesResponseAdapter());
            } else {
                return null;
            }
        } catch (IOException e) {
            Log.d("SearchLib:ExamplesRetriever", "Can't load examples from cache");
            return null;
        }
    }

    @NonNull
    private static String buildCacheKey(@NonNull String language) {
        // Keys are per language, for example "ExamplesResponse_en".
        return "ExamplesResponse_" + language;
    }

    @NonNull
    private ExamplesResponse loadEmbeddedExamples() {
        Resources resources = context.getResources();
        // Arrays.asList wraps the resource array in a fixed-size list.
        List<String> list = Arrays.asList(resources.getStringArray(R.array.searchlib_suggest_examples));
        return new ExamplesResponse(list);
    }

    @Nullable
    private ExamplesResponse loadFromNetwork(@NonNull String language) {
        // Both connect and read timeouts are 1000 ms.
        HttpRequestExecutor executor = executorProvider.createBuilder()
                .setConnectTimeout(1000)
                .setReadTimeout(1000)
                .build();
        ExamplesResponse response = null;
        try {
            response = executor.execute(
                    new ExamplesRequest(
                            context.getString(R.string.searchlib_examples_url),
                            language,
                            adapterFactory));

            // The cache is written only after execute returns; an IOException from the write is
            // logged as a network error, but response is already set and is still returned.
            cache.write(buildCacheKey(language),
                    response,
                    adapterFactory.getExamplesResponseAdapter());
        } catch (InterruptedException | InterruptedIOException e) {
            Log.e("SearchLib:ExamplesRetriever", "Interrupted", e);
            Thread.currentThread().interrupt();
        } catch (IOException e) {
            Log.e("SearchLib:ExamplesRetriever", "No network: ", e);
        } catch (HttpRequestExecutor.BadResponseCodeException e) {
            Log.e("SearchLib:ExamplesRetriever", "Bad response code", e);
        } catch (Parser.IncorrectResponseException e) {
            Log.e("SearchLib:ExamplesRetriever", "Error while parsing response", e);
        }
        // Null when execute failed, which sends retrieve to the bundled examples.
        return response;
    }

    @NonNull
    public ExamplesResponse retrieve() {
        Locale locale = Utils.getLocale(context);
        // Only the language part is used, so ru_RU and ru_UA share the key for "ru".
        String language = locale.getLanguage();

        ExamplesResponse examplesResponse = loadFromCache(language);
        if (examplesResponse != null) {
            Log.i("SearchLib:ExamplesRetriever",
                    "Examples for language " + language + " retrieved from cache");
        } else {
            examplesResponse = loadFromNetwork(language);
        }

        // Null here means both the cache and the network gave nothing.
        if (examplesResponse == null) {
            examplesResponse = loadEmbeddedExamples();
            Log.i("SearchLib:ExamplesRetriever",
                    "Examples for language " + language + " retrieved from embedded resource");
        } else {
            Log.i("SearchLib:ExamplesRetriever",
                    "Examples for language " + language + " retrieved from network");
        }

        return examplesResponse;
    }
}
