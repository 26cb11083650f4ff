/*
 * Loads network images into views and callbacks by turning each request into an action. It keeps
 * at most one registered action per target and hands misses to a dispatcher that has its own
 * thread pool. Results come back as messages to a main-looper handler. The handler delivers
 * memory-cache hits at once. For finished hunters it either hands over the ready bitmap or decodes
 * on the shared executor and posts the result back. A daemon thread watches a reference queue and,
 * when a queued reference is cleared, asks the handler to cancel that action's target.
 */
package com.yandex.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.widget.ImageView;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.VisibleForTesting;

import com.yandex.alicekit.core.utils.Assert;
import com.yandex.alicekit.core.utils.CollectionUtils;
import com.yandex.alicekit.core.utils.NamedRunnable;

import java.lang.ref.ReferenceQueue;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;

public class ImageManagerImpl implements ImageManager {

    @NonNull
    private final ExecutorService executor;
    @NonNull
    private final ImagesParams params;
    @NonNull
    private final Handler handler;
    @NonNull
    private final ImageCache cache;
    @NonNull
    private final ImageDispatcher dispatcher;
    @NonNull
    private final DiskCacheTrimScheduler diskCacheTrimScheduler;
    @NonNull
    private final ImageHandlerManagerImpl handlerManager;
    @NonNull
    private final Context context;
    @NonNull
    private final CleanupThread cleanupThread;

    /**
     * Exposed through getReferenceQueue and drained only by the cleanup thread, which casts every
     * entry to Action.RequestWeakReference.
     */
    private final ReferenceQueue<Object> referenceQueue = new ReferenceQueue<>();

    /**
     * Maps each target to its one current action. Weak keys let a target be collected without an
     * explicit cancel. The synchronized wrapper is needed because submitAction and finishAction
     * may run off the main thread while cancellations run on it.
     */
    @VisibleForTesting
    final Map<Object, Action> targetActions =
            Collections.synchronizedMap(new WeakHashMap<Object, Action>());

    /**
     * Where a result bitmap came from; passed to the disk-cache trim scheduler and stored in each
     * CachedBitmapImpl.
     */
    enum From {

        NETWORK,
        DISK,
        MEMORY,
    }

    public ImageManagerImpl(@NonNull final Context context,
                     @NonNull final ExecutorService executor,
                     @NonNull final ImageHandlerManagerImpl handlerManager,
                     @NonNull final ImagesParams params,
                     @NonNull final ImageCache cache) {

        this.context = context;
        this.executor = executor;
        this.params = params;
        // The handler must exist before the dispatcher, which receives it to post results back to
        // the main looper.
        this.handler = new ImagesHandler(this);
        this.cache = cache;
        this.dispatcher = new ImageDispatcher(
                context,
                this.params,
                this.cache,
                this.handler,
                new ImageThreadPoolExecutor()
        );
        // With the disk cache off no trimming is scheduled, and the NO_OP scheduler keeps
        // onHunterResult free of null checks.
        if (this.params.isDiskCacheEnabled()) {
            this.diskCacheTrimScheduler = new DiskCacheTrimSchedulerImpl(this.cache, this.handler, executor);
        } else {
            this.diskCacheTrimScheduler = DiskCacheTrimScheduler.NO_OP;
        }
        this.handlerManager = handlerManager;

        // Started here so cleared references are picked up for the manager's whole life; the
        // thread ends only when interrupted or on an unexpected error.
        this.cleanupThread = new CleanupThread(referenceQueue, handler);
        cleanupThread.start();
    }

    static class CleanupThread extends Thread {

        private final ReferenceQueue<Object> queue;
        private final Handler handler;

        CleanupThread(@NonNull final ReferenceQueue<Object> queue,
                      @NonNull final Handler handler) {
            this.queue = queue;
            this.handler = handler;
            // Daemon status keeps this endless loop from holding the process open.
            setDaemon(true);
            setName("imagesRefQueue");
        }

        /**
         * Throws on whatever thread calls it; run posts it to the main looper so a failure in the
         * cleanup loop surfaces there instead of ending the background thread quietly.
         */
        static void rethrow(Exception e) {
            throw new RuntimeException(e);
        }

        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            try {
                while (true) {
                    //noinspection unchecked
                    final Action.RequestWeakReference remove = (Action.RequestWeakReference) queue.remove(60000L);
                    // A message is taken from the pool on every pass, so the timeout branch must
                    // recycle it to return it unused.
                    final Message message = handler.obtainMessage();
                    if (remove != null) {
                        // Code 3 makes ImagesHandler cancel the action's target on the main
                        // thread.
                        message.what = 3;
                        message.obj = remove.action;
                        handler.sendMessage(message);
                    } else {
                        message.recycle();
                    }
                }
            } catch (InterruptedException e) {
                // interrupted: the thread ends
            } catch (final Exception e) {
                handler.post(() -> rethrow(e));
            }
        }
    }

    @Override
    @NonNull
    @UiThread
    public ImageCreator load(@NonNull final String url) {
        return new NetImageCreator(url, this);
    }

    @UiThread
    public void cancelRequest(@NonNull final ImageView view) {
        // The view itself is the key in targetActions, so this finishes and cancels whatever
        // action is mapped to it and does nothing if none is.
        cancelTarget(view);
    }

    @AnyThread
    void finishAction(@NonNull final Action action) {
        // The action is finished first. Its target's entry is then dropped through cancelTarget,
        // which also finishes and cancels whichever action that target is mapped to at that
        // moment.
        action.finish();
        cancelTarget(action.getTarget());
    }

    @UiThread
    private static void deliverAll(@NonNull final List<Action> actions,
                                   @Nullable final CachedBitmapImpl bitmap) {
        // Every action gets the same CachedBitmapImpl; a null bitmap becomes onError for each
        // action that is not cancelled.
        for (int i = 0, size = actions.size(); i < size; ++i) {
            deliver(bitmap, actions.get(i));
        }
    }

    @AnyThread
    void submitAction(final Action action) {
        final Object target = action.getTarget();
        // The identity check stops a resubmitted action from cancelling itself, while a different
        // action for the same target first cancels the older one. Actions with no target are
        // dispatched without being tracked.
        if (target != null && targetActions.get(target) != action) {
            cancelTarget(target);
            targetActions.put(target, action);
        }
        dispatch(action);
    }

    private void dispatch(final Action action) {
        dispatcher.submit(action);
    }

    @Nullable
    CachedBitmapImpl getCachedBitmap(final NetImage image, boolean isSave) {
        return cache.getCachedBitmap(image, isSave);
    }

    @UiThread
    @VisibleForTesting
    void loadAction(final Action action) {
        final CachedBitmapImpl cachedBitmap = getCachedBitmap(action.getImage(), true);
        // A memory hit is delivered synchronously with no dispatcher work; a miss goes through
        // submitAction, which also registers the target.
        if (cachedBitmap != null) {
            deliver(cachedBitmap, action);
        } else {
            submitAction(action);
        }
    }

    void cancelTarget(final Object target) {
        // Removing before finishing means a later submit for the same target sees no stale entry;
        // a target with no entry is ignored.
        final Action action = targetActions.remove(target);
        if (action != null) {
            action.finish();
            dispatcher.cancel(action);
        }
    }

    @UiThread
    @VisibleForTesting
    void onHunterResult(@NonNull final BitmapHunter hunter) {
        final List<Action> actions = hunter.getActions();
        // With no actions to serve, the method returns before the trim scheduler is notified.
        if (CollectionUtils.isEmpty(actions)) {
            return;
        }
        final Bitmap bitmap = hunter.getResultBitmap();
        final From from = hunter.getFrom();
        final Uri uri = hunter.getUri();
        // The trim scheduler hears the source of every result, whether the bitmap is ready or
        // still to be decoded.
        diskCacheTrimScheduler.onImageLoaded(from);
        // A ready bitmap is delivered right away. Otherwise getDecodedBitmap runs on the shared
        // executor so the main thread is not blocked, and delivery is posted back to the handler.
        if (bitmap != null) {
            deliverAll(actions, new CachedBitmapImpl(bitmap, from, uri));
        } else {
            executor.submit(new NamedRunnable("ImageManager-complete") {
                @Override
                public void doRun() {
                    final Bitmap bitmap = hunter.getDecodedBitmap();
                    final byte[] rawBytes = hunter.getRawBytes();
                    handler.post(() -> {
                        final CachedBitmapImpl cache;
                        if (bitmap == null) {
                            cache = null;
                        } else {
                            // Raw bytes are kept beside the bitmap only when the hunter asks for
                            // it; a failed decode yields null and every action gets onError.
                            if (hunter.shouldKeepBytes()) {
                                cache = new CachedBitmapImpl(bitmap, rawBytes, from, uri);
                            } else {
                                cache = new CachedBitmapImpl(bitmap, from, uri);
                            }
                        }
                        deliverAll(actions, bitmap == null ? null : cache);
                    });
                }
            });
        }
    }

    @UiThread
    private static void deliver(@Nullable final CachedBitmapImpl bitmap, @NonNull final Action action) {
        // Cancelled actions get neither callback, so a late result cannot touch a target that has
        // been reassigned.
        if (action.isCancelled()) {
            return;
        }

        if (bitmap != null) {
            action.onSuccess(bitmap);
        } else {
            action.onError();
        }
    }

    @NonNull
    ImagesParams getParams() {
        return params;
    }

    ReferenceQueue<Object> getReferenceQueue() {
        return referenceQueue;
    }

    @NonNull
    ImageHandlerManagerImpl getHandlerManager() {
        return handlerManager;
    }

    /**
     * Bound to the main looper, so every message below is handled on the UI thread whichever
     * thread sent it.
     */
    private static class ImagesHandler extends Handler {

        private final ImageManagerImpl manager;

        ImagesHandler(ImageManagerImpl manager) {
            super(Looper.getMainLooper());
            this.manager = manager;
        }

        @Override
        @UiThread
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Code 2 carries a batch of actions, each loaded through its own manager, so the
                // memory cache is tried before the dispatcher.
                case 2: {
                    final List<?> batch = (List<?>) msg.obj;
                    for (int i = 0, size = batch.size(); i < size; i++) {
                        Action action = (Action) batch.get(i);
                        action.manager.loadAction(action);
                    }
                    break;
                }
                // Code 3 comes from the cleanup thread for an action whose reference was cleared.
                case 3: {
                    final Action action = (Action) msg.obj;
                    action.manager.cancelTarget(action.getTarget());
                    break;
                }
                // Code 10 carries finished hunters, whose results go to onHunterResult.
                case 10: {
                    final List<BitmapHunter> hunters = (List<BitmapHunter>) msg.obj;
                    for (int i = 0, n = hunters.size(); i < n; ++i) {
                        final BitmapHunter hunter = hunters.get(i);
                        manager.onHunterResult(hunter);
                    }
                    break;
                }
                default: {
                    // Only codes 2, 3 and 10 are expected; any other reaches Assert.fail.
                    Assert.fail("Unknown handler message received: " + msg.what);
                }
            }
        }
    }
}
