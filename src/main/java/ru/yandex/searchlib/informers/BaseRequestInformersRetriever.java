/*
 * Adds network loading to the informer retriever: loadResponse runs a request through an executor
 * from the factory and turns every failure into a logged null. A 204 response code is not treated
 * as an error; it refreshes the cache's update time and returns no data. Other failures pass
 * through isErrorRecoverable, which by default treats none as recoverable, so they are rethrown to
 * loadResponse and logged by type.
 */
package ru.yandex.searchlib.informers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.yandex.searchlib.network2.BadResponseCodeException;
import com.yandex.searchlib.network2.IncorrectResponseException;
import com.yandex.searchlib.network2.Request;
import com.yandex.searchlib.network2.RequestExecutorFactory;
import com.yandex.searchlib.network2.Response;

import java.io.IOException;
import java.io.InterruptedIOException;

import ru.yandex.searchlib.cache.JsonCache;
import ru.yandex.searchlib.json.JsonAdapterFactory;
import ru.yandex.searchlib.util.Log;

public abstract class BaseRequestInformersRetriever<R extends Response> extends BaseInformersRetriever<R> {
    @NonNull
    private final RequestExecutorFactory executorFactory;
    @NonNull
    private final String logTag;

    protected BaseRequestInformersRetriever(@NonNull final InformerIdsProvider idsProvider,
                                            @NonNull final JsonAdapterFactory<R> adapterFactory,
                                            @NonNull final JsonCache jsonCache,
                                            @NonNull final RequestExecutorFactory executorFactory,
                                            @NonNull final TimeMachine timeMachine,
                                            @NonNull final InformerCache.Factory<R> informerCacheFactory,
                                            @NonNull final String logTag) {
        super(idsProvider, adapterFactory, jsonCache, timeMachine, informerCacheFactory);
        this.executorFactory = executorFactory;
        this.logTag = logTag;
    }

    @WorkerThread
    @Nullable
    private R executeRequest(@NonNull final Request<R> r)
            throws Throwable {

        R result = null;

        try {
            result = executorFactory.<R>get().execute(r);
        } catch (BadResponseCodeException e) {
            // 204 carries no content, so the last-update time is moved to now, keeping the old
            // cached data fresh for another TTL, and null is returned.
            if (e.ResponseCode == 204) {
                Log.debug(logTag, "Got response code 204, " +
                        "update informer cache time");
                updateCacheTime();
            } else {
                result = handleError(e, r);
            }

        } catch (Throwable e) {

            result = handleError(e, r);
        }

        return result;
    }

    @WorkerThread
    @Nullable
    private R handleError(@NonNull final Throwable t, @NonNull final Request<R> r) throws Throwable {
        // A recoverable error yields null without any log; anything else is rethrown unchanged for
        // loadResponse to classify.
        if (!isErrorRecoverable(t, r)) {
            throw t;
        }
        return null;
    }

    @WorkerThread
    @Nullable
    protected final R loadResponse(@NonNull final Request<R> r) {
        R response = null;

        try {
            response = executeRequest(r);
        } catch (InterruptedException | InterruptedIOException e) {
            Log.error(logTag, "Interrupted", e);
            Thread.currentThread().interrupt();
        } catch (IOException e) {
            // InterruptedIOException is an IOException, so it must be caught in the clause above
            // first; here the exception is wrapped only for the log call.
            Log.error(logTag, "No network: ", new Exception(e));
        } catch (BadResponseCodeException e) {
            Log.error(logTag, "Bad response code", e);
        } catch (IncorrectResponseException e) {
            Log.error(logTag, "Error while parsing response", e);
        } catch (Throwable e) {
            Log.error(logTag, "Unrecognized parsing response", e);
        }
        return response;
    }

    @NonNull
    protected RequestExecutorFactory getExecutorFactory() {
        return executorFactory;
    }

    /**
     * Subclasses override this to turn chosen failures into a plain null result instead of an
     * error log.
     */
    protected boolean isErrorRecoverable(@NonNull final Throwable t, @NonNull final Request<R> r) {
        return false;
    }
}
