/*
 * Decides for each request between an immediate answer and a background load. request first asks
 * SsdkDrawableNetworkLoaderSync for a cached drawable. On a hit the listener is called on the
 * caller's thread and an empty Cancellable is returned. On a miss loadAsync runs sync.load on the
 * wrapped executor and hands the outcome to the listener through the result executor. The same
 * sync object serves both the cache check and the full load.
 */
package com.yandex.suggest.image.ssdk.network.drawable;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.yandex.searchlib.reactive.InterruptExecutor;
import com.yandex.searchlib.reactive.Observable;
import com.yandex.searchlib.reactive.Subscriber;
import com.yandex.suggest.image.Cancellable;
import com.yandex.suggest.image.Cancellables;
import com.yandex.suggest.image.ImageLoadingException;
import com.yandex.suggest.image.network.drawable.DrawableNetworkLoaderListener;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Delivers a cached drawable immediately; otherwise loads it on the given executor
 * and delivers the result through the result executor.
 */
class SsdkDrawableNetworkLoaderAsync {
    @NonNull
    private final SsdkDrawableNetworkLoaderSync sync;
    @NonNull
    private final InterruptExecutor interruptExecutor;
    @NonNull
    private final Executor resultExecutor;

    /**
     * @param resultExecutor Executor used for delivering results.
     */
    SsdkDrawableNetworkLoaderAsync(@NonNull final SsdkDrawableNetworkLoaderSync sync,
                                   @NonNull final ExecutorService executor,
                                   @NonNull final Executor resultExecutor) {
        this.sync = sync;
        // Wrapping the executor in an InterruptExecutor gives loadAsync one object that both runs
        // the load and is passed to Cancellables.create together with the subscription.
        this.interruptExecutor = new InterruptExecutor(executor);
        this.resultExecutor = resultExecutor;
    }

    @NonNull
    private Cancellable loadAsync(@NonNull final String url, @NonNull final DrawableNetworkLoaderListener listener) {
        // sync.load checks the cache again before fetching, so an entry stored between request's
        // check and this task is still used. The returned Cancellable is built from both the
        // subscription and the interrupt executor.
        return Cancellables.create(Observable.fromCallable(() -> loadSync(url))
                        .subscribeOn(interruptExecutor)
                        .observeOn(resultExecutor)
                        .subscribe(new Subscriber<Drawable>() {
                            @Override
                            public void onResult(@NonNull final Drawable result) {
                                listener.onDrawableLoaded(result);
                            }

                            @Override
                            public void onError(@NonNull final Throwable t) {
                                // Errors reach the listener as ImageLoadingException, the type
                                // that sync.load declares. Both callbacks run on resultExecutor,
                                // not on the load thread.
                                listener.onDrawableLoadingError((ImageLoadingException) t);
                            }
                        }),
                interruptExecutor);
    }

    private Drawable loadSync(final String url) throws Exception {
        return sync.load(url);
    }

    @NonNull
    private Cancellable deliverDrawable(@NonNull final Drawable result,
                                        @NonNull final DrawableNetworkLoaderListener listener) {
        listener.onDrawableLoaded(result);
        // Once the listener has been called nothing is pending, so there is nothing to cancel.
        return Cancellables.EMPTY;
    }

    @NonNull
    Cancellable request(@NonNull final String url, @NonNull final DrawableNetworkLoaderListener listener) {
        final Drawable cachedDrawable = sync.getCached(url);
        // Example: a URL stored by an earlier load takes the first branch and never touches the
        // executor.
        return (cachedDrawable != null) ? deliverDrawable(cachedDrawable, listener) : loadAsync(url, listener);
    }
}
