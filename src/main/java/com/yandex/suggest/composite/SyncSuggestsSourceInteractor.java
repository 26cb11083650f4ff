/*
 * Serves suggest operations for the UI thread. It runs them against a source built in
 * restoreState, moves the work to background executors, and delivers results to a listener through
 * the main-thread executor. Until restoreState has run, or after destroy, the source is null, and
 * add, delete and fetch do nothing. A fetch first gives the listener a prefetch from the default
 * suggest provider. It then fetches on the suggest executor and, when results arrive, reports them
 * and starts a navigation-suggest lookup for the same container. setListener and destroy cancel
 * outstanding fetch and navigation work.
 */
package com.yandex.suggest.composite;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.VisibleForTesting;

import com.yandex.searchlib.reactive.CompositeSubscription;
import com.yandex.searchlib.reactive.InterruptExecutor;
import com.yandex.searchlib.reactive.Observable;
import com.yandex.searchlib.reactive.Observables;
import com.yandex.searchlib.reactive.Subscriber;
import com.yandex.searchlib.reactive.Subscription;
import com.yandex.searchlib.reactive.SuggestsErrorSubscriber;
import com.yandex.suggest.DefaultSuggestProvider;
import com.yandex.suggest.SuggestProvider;
import com.yandex.suggest.SuggestProviderInternal;
import com.yandex.suggest.SuggestsContainer;
import com.yandex.suggest.helpers.FuturesManagerImpl;
import com.yandex.suggest.model.FullSuggest;
import com.yandex.suggest.model.IntentSuggest;
import com.yandex.suggest.model.NavigationSuggest;
import com.yandex.suggest.mvp.SuggestState;
import com.yandex.suggest.network.RequestStatManager;
import com.yandex.suggest.utils.Log;
import com.yandex.suggest.vertical.VerticalConfigProvider;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

class SyncSuggestsSourceInteractor implements SuggestsSourceInteractor {

    private static final String TAG = "[SSDK:SyncSSInteractor]";

    /**
     * Each operation reads this once into a local, so its background task keeps the instance it
     * started with even if restoreState or destroy later replaces the field.
     */
    @Nullable
    @VisibleForTesting
    SuggestsSource source;
    @NonNull
    private final Executor ioExecutor;
    @NonNull
    private final Executor resultExecutor;
    /**
     * Wraps the single-thread suggest executor. Fetches and navigation lookups run through it, and
     * cancelAll calls cancelAndReset on it.
     */
    @NonNull
    private final InterruptExecutor interruptExecutor;
    /**
     * Holds both fetch and navigation subscriptions, which cancelAll cancels together.
     */
    @NonNull
    private final CompositeSubscription navigationSubscriptions = new CompositeSubscription();
    /**
     * Add and delete subscriptions are kept here, apart from the fetch and navigation ones.
     */
    @NonNull
    private final CompositeSubscription editSubscriptions = new CompositeSubscription();
    @Nullable
    private SuggestsSourceListener listener;
    @NonNull
    private final SuggestProviderInternal provider;
    @NonNull
    private final RequestStatManager statManager;
    @NonNull
    private final VerticalConfigProvider verticalConfigProvider;
    @NonNull
    private final DefaultSuggestProvider defaultSuggestProvider;
    /**
     * Passed to every source built in restoreState, so cancelAll can also cancel any futures that
     * source registers with it.
     */
    @NonNull
    private final FuturesManagerImpl futuresManager;

    SyncSuggestsSourceInteractor(@NonNull SuggestProvider provider, @NonNull RequestStatManager statManager) {
        this.provider = (SuggestProviderInternal) provider;
        this.statManager = statManager;
        final SuggestProviderInternal.Parameters parameters = this.provider.getParameters();
        verticalConfigProvider = parameters.getVerticalConfigProvider();
        defaultSuggestProvider = parameters.defaultSuggestProvider;
        futuresManager = new FuturesManagerImpl();
        ioExecutor = parameters.executorProvider.getCachedThreadPool();
        resultExecutor = parameters.executorProvider.getMainThreadExecutor();
        final ExecutorService suggestExecutor = parameters.executorProvider.getSingleThreadExecutor();
        interruptExecutor = new InterruptExecutor(suggestExecutor);
    }

    @UiThread
    @Override
    public void add(@NonNull final IntentSuggest suggest) {
        final SuggestsSource source = this.source;
        // The guard means the format string is only built when logging is on.
        if (Log.isEnabled()) {
            Log.debug(TAG, String.format("Add suggest %s to source %s", suggest, source));
        }
        if (source == null) {
            return;
        }
        // The add runs on the cached I/O pool and its outcome is handled on the main-thread
        // executor. The outcome is only logged; the listener is not notified.
        final Subscription subscription = Observables.fromUnsafeRunnable(() -> source.add(suggest))
                .subscribeOn(ioExecutor)
                .observeOn(resultExecutor)
                .subscribe(new SuggestsErrorSubscriber<Void>() {
                    @Override
                    public void onResult(Void v) {
                        Log.debug(TAG, "Suggest added to source");
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        super.onError(throwable);
                        Log.error(TAG, "Suggest add error", throwable);
                        if (throwable instanceof InterruptedException) {
                            Log.debug(TAG, "Interrupted");
                        }
                    }
                });
        this.editSubscriptions.add(subscription);
    }

    @UiThread
    @Override
    public void delete(@NonNull final IntentSuggest intent) {
        final SuggestsSource source = this.source;
        if (Log.isEnabled()) {
            Log.debug(TAG, String.format("Delete suggest %s from source %s", intent, source));
        }
        if (source == null) {
            return;
        }
        // Same flow as add, but through source.remove.
        final Subscription subscription = Observables.fromUnsafeRunnable(() -> source.remove(intent))
                .subscribeOn(ioExecutor)
                .observeOn(resultExecutor)
                .subscribe(new SuggestsErrorSubscriber<Void>() {
                    @Override
                    public void onResult(Void v) {
                        Log.debug(TAG, "Suggest deleted from source ");
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        super.onError(throwable);
                        Log.error(TAG, "Suggest deletion error ", throwable);
                    }
                });
        this.editSubscriptions.add(subscription);
    }

    @UiThread
    @Override
    public void fetch(@Nullable final String text, @IntRange(from = 0L) final int count) {
        final SuggestsSource source = this.source;
        if (source == null) {
            return;
        }
        // The prefetch is computed on the calling thread and given to the listener before the
        // background fetch is scheduled.
        final FullSuggest prefetch = this.defaultSuggestProvider.getFullSuggest(text, count);
        final SuggestsSourceListener listener = this.listener;
        if (listener != null) {
            listener.onSuggestUpdated(prefetch);
        }

        // Unlike add and delete, the fetch goes through the interrupting executor, so cancelAll's
        // cancelAndReset applies to it.
        final Subscription subscription = Observable.fromCallable(() -> source.fetch(text, count))
                .subscribeOn(interruptExecutor)
                .observeOn(resultExecutor)
                .subscribe(new SuggestsErrorSubscriber<SuggestsSourceResult>() {
                    @Override
                    public void onResult(@NonNull SuggestsSourceResult result) {
                        // The listener field is read when the result arrives rather than captured
                        // at fetch time, so a listener cleared in the meantime receives nothing.
                        if (SyncSuggestsSourceInteractor.this.listener == null) {
                            return;
                        }
                        final SuggestsContainer container = result.getContainer();
                        // The listener gets the container's prefetch suggest as shown, then the
                        // full result, then onFinish. Navigation is requested only after these.
                        SyncSuggestsSourceInteractor.this.listener.onSuggestShown(container.getPrefetchSuggest());
                        SyncSuggestsSourceInteractor.this.listener.onResult(result);
                        SyncSuggestsSourceInteractor.this.listener.onFinish();

                        //fetch navigation after suggests fetched
                        loadNavigation(container, text, count);
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        super.onError(throwable);
                        // An InterruptedException is only logged, and the listener is not told.
                        if (throwable instanceof InterruptedException) {
                            Log.debug(TAG, "Interrupted");
                        } else {
                            if (SyncSuggestsSourceInteractor.this.listener == null) {
                                return;
                            }
                            // Any other failure reaches the listener wrapped in a
                            // SuggestsSourceException, with an empty first argument and "GET" as
                            // the second.
                            SyncSuggestsSourceInteractor.this.listener.onError(new SuggestsSourceException("", "GET", throwable));
                        }
                    }
                });
        this.navigationSubscriptions.add(subscription);
    }

    @UiThread
    private void loadNavigation(@Nullable final SuggestsContainer container, @Nullable final String text, final int count) {
        // Runs on the interrupting executor like the fetch, and its subscription joins
        // navigationSubscriptions so cancelAll covers it too.
        final Subscription subscription = Observable.fromCallable(() -> fetchNavigationSuggest(container, text, count))
                .subscribeOn(interruptExecutor)
                .observeOn(resultExecutor)
                .subscribe(new Subscriber<NavigationSuggest>() {
                    @Override
                    public void onResult(@Nullable NavigationSuggest result) {
                        if (listener == null) {
                            return;
                        }
                        listener.onNavigationSuggest(result);
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        if (listener == null) {
                            return;
                        }
                        // A failed lookup is reported as onNavigationSuggest(null) rather than as
                        // an error.
                        listener.onNavigationSuggest(null);
                    }
                });
        navigationSubscriptions.add(subscription);
    }

    private NavigationSuggest fetchNavigationSuggest(SuggestsContainer container, String text, int count) throws Exception {
        return defaultSuggestProvider.getNavigationSuggest(container, text, count);
    }

    @UiThread
    @Override
    public void setListener(@Nullable SuggestsSourceListener listener) {
        // Work started before the swap is cancelled right after the new listener is set.
        this.listener = listener;
        cancelAll();
    }

    @UiThread
    @Override
    public void destroy() {
        // Outstanding fetch and navigation work is cancelled before the source is destroyed and
        // the field cleared.
        cancelAll();

        final SuggestsSource source = this.source;
        if (source != null) {
            source.destroy();
            this.source = null;
        }
    }

    @UiThread
    private void cancelAll() {
        this.navigationSubscriptions.cancel();
        this.futuresManager.cancelAll();
        this.interruptExecutor.cancelAndReset();
    }

    @UiThread
    @Override
    public void restoreState(@NonNull String suggestSourceId, @NonNull SuggestState state) {
        // The builder comes from the vertical config looked up by the state's source name. The
        // field is simply replaced; destroy is the only method here that destroys a source.
        source = verticalConfigProvider
                .getVerticalConfig(state.getSource())
                .getSourceBuilder()
                .build(provider, suggestSourceId, state, statManager, futuresManager);
    }
}
