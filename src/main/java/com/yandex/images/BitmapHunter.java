/*
 * Runs one image load on a pool thread and keeps its result for every Action waiting on the same
 * key. The dispatcher creates it with a first action, can attach or detach more while it runs, and
 * gets it back through complete once run ends. A handler returns either a ready bitmap or encoded
 * bytes. Bytes go to the cache through putImageBytes and are decoded later by getDecodedBitmap,
 * while a bitmap given alone goes in through putBitmap. The result fields are volatile because run
 * writes them on the pool thread and the dispatcher reads them after complete.
 */
package com.yandex.images;

import android.graphics.Bitmap;
import android.net.NetworkInfo;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.yandex.alicekit.core.utils.Log;
import com.yandex.images.utils.ImageUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Loads one image through its handler on the image pool, for every action that asked for it.
 */
class BitmapHunter implements Runnable {

    /**
     * Shared by all hunters, so each hunter's sequence is its creation order in the process.
     */
    private static final AtomicInteger SEQUENCE_GENERATOR = new AtomicInteger();

    @NonNull
    private final ImageDispatcher dispatcher;
    @NonNull
    private final ImageCache cache;
    @NonNull
    private final NetImageHandler handler;
    @NonNull
    private final NetImage image;
    @NonNull
    private final String key;
    private final int sequence;

    @NonNull
    private final List<Action> actions = new ArrayList<>(2);

    @Nullable
    private volatile Future<?> future;
    @Nullable
    private volatile Bitmap resultBitmap;
    @Nullable
    private volatile byte[] rawBytes;
    @Nullable
    private volatile Bitmap decodedBitmap;
    private volatile boolean noConnectivity = false;
    @NonNull
    private volatile ImageManagerImpl.From from;

    BitmapHunter(@NonNull ImageDispatcher dispatcher,
                 @NonNull ImageCache cache,
                 @NonNull Action action,
                 @NonNull NetImageHandler handler) {
        this.dispatcher = dispatcher;
        this.cache = cache;
        this.handler = handler;
        this.image = action.getImage();
        this.key = action.getKey();
        this.sequence = SEQUENCE_GENERATOR.incrementAndGet();
        // Set once from the handler: local sources such as assets are tagged DISK, all others
        // NETWORK.
        this.from = handler.isLocalSource() ? ImageManagerImpl.From.DISK : ImageManagerImpl.From.NETWORK;
        actions.add(action);
    }

    @Override
    @WorkerThread
    public void run() {
        try {
            final NetworkInfo network = dispatcher.getNetworkInfo();
            // A remote handler refused on the current network sets noConnectivity and loads
            // nothing; finally still reports to the dispatcher.
            if (!handler.isLocalSource() && !handler.isAllowedOnNetwork(network)) {
                noConnectivity = true;
                return;
            }
            final NetImageHandler.Result result = handler.loadImage(image);
            // A null or empty result leaves both result fields null, so isSucceeded is false.
            if (result == null || result.isEmpty()) {
                return;
            }
            resultBitmap = result.getBitmap();
            rawBytes = result.getBytes();
            // When bytes are present, only the bytes are cached; a bitmap given alone is cached
            // with the flag true.
            if (!image.isNoCache()) {
                if (rawBytes != null) {
                    cache.putImageBytes(image, rawBytes);
                } else {
                    cache.putBitmap(key, resultBitmap, true);
                }
            }
        } catch (IOException | RuntimeException e) {
            Log.e("BitmapHunter", "Failed to load " + image, e);
        } finally {
            // Runs on every path, including the early returns and caught errors.
            dispatcher.complete(this);
        }
    }

    /**
     * The bitmap the handler gave ready-made; null when it gave bytes or failed.
     */
    @Nullable
    Bitmap getResultBitmap() {
        return resultBitmap;
    }

    /**
     * Decodes the loaded bytes to the image's size, keeping the result in the memory cache.
     */
    @Nullable
    @WorkerThread
    Bitmap getDecodedBitmap() {
        // A decoded or ready bitmap is returned as is, so later calls don't decode again.
        if (decodedBitmap != null || resultBitmap != null) {
            return decodedBitmap != null ? decodedBitmap : resultBitmap;
        }
        final byte[] bytes = rawBytes;
        if (bytes == null) {
            return null;
        }
        try {
            // The bytes are decoded to the image's width, height and scale mode, so the cached
            // bitmap is the sized one.
            decodedBitmap = ImageUtils.decodeBitmap(bytes, image.getWidth(), image.getHeight(), image.getScaleMode());
        } catch (IOException e) {
            Log.e("BitmapHunter", "Failed to decode " + image, e);
            return null;
        }
        if (!image.isNoCache()) {
            cache.putBitmap(key, decodedBitmap, false);
        }
        return decodedBitmap;
    }

    @Nullable
    byte[] getRawBytes() {
        return rawBytes;
    }

    /**
     * True when some action wants the encoded bytes delivered beside the bitmap.
     */
    boolean shouldKeepBytes() {
        // Locked because attach and detach may change the list while it is read.
        synchronized (actions) {
            for (Action action : actions) {
                if (!action.shouldDecodeBitmap()) {
                    return true;
                }
            }
        }
        return false;
    }

    @NonNull
    ImageManagerImpl.From getFrom() {
        return from;
    }

    @Nullable
    Uri getUri() {
        // A local image keeps its own uri; a remote one gets the uri the cache gives for it.
        if (handler.isLocalSource()) {
            return image.getUri();
        }
        return cache.getImageUri(image);
    }

    @NonNull
    List<Action> getActions() {
        synchronized (actions) {
            // Returns a copy, so callers can walk it while actions are attached or detached.
            return new ArrayList<>(actions);
        }
    }

    void attach(@NonNull Action action) {
        synchronized (actions) {
            actions.add(action);
        }
    }

    /**
     * @return true when no action is left, so the load may stop
     */
    boolean detach(@NonNull Action action) {
        synchronized (actions) {
            actions.remove(action);
            // Removing an absent action changes nothing and still reports whether the list is
            // empty.
            return actions.isEmpty();
        }
    }

    void setFuture(@NonNull Future<?> future) {
        this.future = future;
    }

    void cancel() {
        final Future<?> future = this.future;
        if (future != null) {
            // cancel(false) doesn't interrupt a running load, which still reaches complete; it
            // only keeps a queued load from starting.
            future.cancel(false);
        }
    }

    boolean isSucceeded() {
        return resultBitmap != null || rawBytes != null;
    }

    boolean isNoConnectivity() {
        return noConnectivity;
    }

    boolean isLocalSource() {
        return handler.isLocalSource();
    }

    @NonNull
    NetImage getImage() {
        return image;
    }

    @NonNull
    String getKey() {
        return key;
    }

    @NetImagePriority
    int getPriority() {
        return handler.getPriority();
    }

    int getSequence() {
        return sequence;
    }
}
