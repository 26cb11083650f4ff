/*
 * Moves image requests from any thread onto one background HandlerThread. There, a map from
 * request key to BitmapHunter lets a later action with the same key join the hunter already
 * running instead of loading again. New hunters go to the image thread pool, while banned network
 * urls complete at once. Network hunters are reported when enqueued and when finished. On
 * completion the hunter leaves the map if it is still the one mapped. It is then sent to the
 * manager's main handler as HUNTERS_COMPLETE.
 */
package com.yandex.images;

import android.content.Context;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Joins equal requests into one hunter and runs hunters on the image pool. Its own work runs on
 * one background thread; finished hunters go to the manager's main-thread handler as message 10.
 */
class ImageDispatcher {

    /**
     * The message "what" code the main handler receives; its payload is a list of finished
     * hunters.
     */
    static final int HUNTERS_COMPLETE = 10;

    @NonNull
    private final Context context;
    @NonNull
    private final ImagesParams params;
    @NonNull
    private final ImageCache cache;
    @NonNull
    private final Handler mainHandler;
    @NonNull
    private final ImageThreadPoolExecutor executor;
    @NonNull
    private final Handler dispatcherHandler;
    @NonNull
    private final ImageDownloadBanhammer banhammer;
    @NonNull
    private final ImageDownloadReporter reporter;

    /**
     * Touched only on the dispatcher thread.
     */
    @NonNull
    private final Map<String, BitmapHunter> hunters = new HashMap<>();

    ImageDispatcher(@NonNull Context context,
                    @NonNull ImagesParams params,
                    @NonNull ImageCache cache,
                    @NonNull Handler mainHandler,
                    @NonNull ImageThreadPoolExecutor executor) {
        this.context = context;
        this.params = params;
        this.cache = cache;
        this.mainHandler = mainHandler;
        this.executor = executor;
        // A background-priority looper. Every perform method runs on it, which is why the hunters
        // map needs no locking.
        final HandlerThread thread = new HandlerThread("ImageDispatcher", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        this.dispatcherHandler = new Handler(thread.getLooper());
        this.banhammer = new ImageDownloadBanhammerImpl(context);
        // The ban list is given the dispatcher handler, the same thread that later queries it.
        this.banhammer.initialize(dispatcherHandler);
        this.reporter = new ImageDownloadReporterImpl(banhammer);
    }

    @AnyThread
    void submit(@NonNull Action action) {
        // Posting keeps all map work on the dispatcher thread. Submit, cancel and complete calls
        // then run in the order they were posted.
        dispatcherHandler.post(() -> performSubmit(action));
    }

    @AnyThread
    void cancel(@NonNull Action action) {
        dispatcherHandler.post(() -> performCancel(action));
    }

    @AnyThread
    void complete(@NonNull BitmapHunter hunter) {
        dispatcherHandler.post(() -> performComplete(hunter));
    }

    @Nullable
    NetworkInfo getNetworkInfo() {
        return NetworkUtils.getNetworkInfo(context);
    }

    private void performSubmit(@NonNull Action action) {
        // An action cancelled before this runs is dropped without creating a hunter.
        if (action.isCancelled()) {
            return;
        }
        final String key = action.getKey();
        final BitmapHunter running = hunters.get(key);
        // The same key is already loading, so the action attaches to that hunter instead of
        // starting a second load.
        if (running != null) {
            running.attach(action);
            return;
        }
        final BitmapHunter hunter = action.manager.getHandlerManager().createHunter(this, cache, action);
        hunters.put(key, hunter);
        final String url = action.getImage().getUrl();
        // Local sources skip both the ban check and download reporting.
        if (!hunter.isLocalSource() && banhammer.isBanned(url)) {
            // A banned url fails at once, without a load.
            performComplete(hunter);
            return;
        }
        if (!hunter.isLocalSource()) {
            reporter.report(url, ImageDownloadReporter.Status.ENQUEUED);
        }
        // The pool is re-tuned for the current network before every submit.
        executor.updateForNetwork(getNetworkInfo());
        // The hunter keeps the future of its own task on the pool.
        hunter.setFuture(executor.submit(hunter));
    }

    private void performCancel(@NonNull Action action) {
        final String key = action.getKey();
        final BitmapHunter hunter = hunters.get(key);
        // The hunter is cancelled and removed only when detach returns true; otherwise it stays
        // mapped and keeps running for its key.
        if (hunter != null && hunter.detach(action)) {
            hunter.cancel();
            hunters.remove(key);
        }
    }

    private void performComplete(@NonNull BitmapHunter hunter) {
        // An identity check: after a cancel has removed the key, a new hunter may hold it. A late
        // completion of the old hunter must not evict the new one.
        if (hunters.get(hunter.getKey()) == hunter) {
            hunters.remove(hunter.getKey());
        }
        if (!hunter.isLocalSource()) {
            reporter.report(hunter.getImage().getUrl(), statusOf(hunter));
        }
        // Wrapped in a one-element list so that the main handler gets the same list payload for
        // every HUNTERS_COMPLETE message.
        final Message message = mainHandler.obtainMessage(HUNTERS_COMPLETE, Collections.singletonList(hunter));
        mainHandler.sendMessage(message);
    }

    @NonNull
    private static ImageDownloadReporter.Status statusOf(@NonNull BitmapHunter hunter) {
        // No connectivity takes precedence over failure. A success counts as "from cache" for any
        // source other than NETWORK.
        if (hunter.isNoConnectivity()) {
            return ImageDownloadReporter.Status.NO_CONNECTIVITY;
        }
        if (!hunter.isSucceeded()) {
            return ImageDownloadReporter.Status.FAILED;
        }
        return hunter.getFrom() == ImageManagerImpl.From.NETWORK
                ? ImageDownloadReporter.Status.SUCCEED_FROM_NETWORK
                : ImageDownloadReporter.Status.SUCCEED_FROM_CACHE;
    }
}
