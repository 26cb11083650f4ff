/*
 * Fetches navigation data for a spoken or typed query. retrieve builds a /speech URL on the server
 * taken from a string resource, runs the HTTP request on the supplied executor and parses the body
 * with the adapter obtained from the factory. Network errors, bad status codes, interruptions and
 * parse failures are logged and handed to the listener's onError instead of propagating.
 */
package ru.yandex.searchlib.navigation;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.URLEncoder;
import java.util.concurrent.Executor;

import ru.yandex.searchlib.common.R;
import ru.yandex.searchlib.json.JsonAdapter;
import ru.yandex.searchlib.json.JsonAdapterFactory;
import ru.yandex.searchlib.network.HttpRequestExecutor;
import ru.yandex.searchlib.network.NetworkExecutorProvider;
import ru.yandex.searchlib.network.Parser;
import ru.yandex.searchlib.util.Log;

public class NavigationRetriever {

    private static final String TAG = "SearchLib:NavigationRetriever";
    @NonNull
    private final Context context;
    @NonNull
    final JsonAdapter<NavigationResponse> responseAdapter;
    @NonNull
    private final Executor executor;
    @NonNull
    final NetworkExecutorProvider networkExecutorProvider;

    public NavigationRetriever(@NonNull final Context context, @NonNull final JsonAdapterFactory adapterFactory,
                        @NonNull final Executor executor,
                        @NonNull final NetworkExecutorProvider networkExecutorProvider) {
        // Keeps the application context so the retriever does not hold on to a shorter-lived
        // context such as an activity.
        this.context = context.getApplicationContext();
        responseAdapter = adapterFactory.getNavigationResponseAdapter();
        this.executor = executor;
        this.networkExecutorProvider = networkExecutorProvider;
    }

    void retrieve(@NonNull final String query, @NonNull final NavigationResponseListener listener) {
        // Encoding keeps spaces and reserved characters inside the single query parameter, e.g. "a
        // b&c" becomes a+b%26c.
        final String encodedQuery = URLEncoder.encode(query);
        final String navigationUrl = context.getString(R.string.searchlib_server_url)
                + "/speech?query=" + encodedQuery;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Exception exception = null;
                NavigationResponse response = null;
                try {
                    // A new executor with the builder's defaults is built for each call, so
                    // connect and read timeouts stay at the connection's own defaults.
                    response = (NavigationResponse) networkExecutorProvider.createBuilder().build()
                            .execute(new NavigationRequest(navigationUrl, responseAdapter));
                } catch (InterruptedException | InterruptedIOException e) {
                    Log.e(TAG, "Interrupted", e);
                    // Re-sets the interrupt flag so the executor's thread still sees the
                    // interruption after this task returns.
                    Thread.currentThread().interrupt();
                    exception = e;
                } catch (IOException e) {
                    Log.e(TAG, "No network: ", e);
                    exception = e;
                } catch (HttpRequestExecutor.BadResponseCodeException e) {
                    Log.e(TAG, "Bad response code", e);
                    exception = e;
                } catch (Parser.IncorrectResponseException e) {
                    Log.e(TAG, "Error while parsing response", e);
                    exception = e;
                }
                // A null exception means execute returned normally, so exactly one callback is
                // made for each of the handled outcomes.
                if (exception == null) {
                    listener.onResponse(response);
                } else {
                    listener.onError(exception);
                }
            }
        });
    }

    /**
     * The retriever calls one of these from the executor's thread once the request finishes or
     * fails with one of the four caught exception kinds.
     */
    interface NavigationResponseListener {

        /**
         * Callback is invoked on network thread
         */
        @WorkerThread
        void onResponse(@Nullable final NavigationResponse response);

        /**
         * Callback is invoked on network thread
         */
        @WorkerThread
        void onError(@NonNull final Exception exception);
    }
}
