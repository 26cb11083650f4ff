/*
 * Loads a url's bytes on a background executor, looking in the file cache first and storing fresh
 * downloads there, then passes the bytes through a Transformer. The result or the IOException or
 * RuntimeException is posted to the Consumer through a handler on the main looper, so callbacks
 * always run on the main thread. Builder picks the cache and the executor, the latter defaulting
 * to the library's low-priority executor. load returns at once; nothing blocks the caller.
 */
package ru.yandex.searchlib.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;

import ru.yandex.searchlib.util.SlExecutors;
import ru.yandex.searchlib.util.Utils;

/**
 * Loads blobs (informer icons) by URL on a background executor, keeps them in a file cache and
 * hands the transformed result to the consumer on the main thread.
 */
public class BlobLoader<C extends FileCache> {
    /**
     * Used as both the connect and the read timeout: 15000 ms, so a stalled connect or a stalled
     * read fails after 15 seconds.
     */
    private static final int TIMEOUT_MILLIS = 15000;

    public interface Transformer<T> {
        @Nullable
        T transform(@NonNull byte[] data);

        /**
         * Hands the bytes through unchanged.
         */
        Transformer<byte[]> DEFAULT = new Transformer<byte[]>() {
            @Override
            public byte[] transform(@NonNull final byte[] data) {
                return data;
            }
        };

        Transformer<Bitmap> BITMAP = new Transformer<Bitmap>() {
            @Override
            public Bitmap transform(@NonNull final byte[] data) {
                // BitmapFactory returns null for bytes it cannot decode, which reaches the
                // consumer as onLoaded(null), not as onError.
                return BitmapFactory.decodeByteArray(data, 0, data.length);
            }
        };

        /**
         * The same instance as BITMAP under a second name.
         */
        Transformer<Bitmap> IMAGE = BITMAP;
    }

    public interface Consumer<T> {
        void onLoaded(@Nullable T result);

        void onError(@NonNull Throwable e);

        /**
         * For preloading into the cache: the result is not used.
         */
        Consumer<Object> EMPTY = new Consumer<Object>() {
            @Override
            public void onLoaded(@Nullable final Object result) {
            }

            @Override
            public void onError(@NonNull final Throwable e) {
            }
        };
    }

    /**
     * The loader's constructor is package-private, so code in other packages gets a loader only
     * through this builder.
     */
    public static class Builder<C extends FileCache> {
        @NonNull
        private final C cache;
        /**
         * Stays the low-priority executor unless setExecutor replaces it.
         */
        @NonNull
        private Executor executor = SlExecutors.lowPriorityExecutor;

        public Builder(@NonNull final C cache) {
            this.cache = cache;
        }

        @NonNull
        public Builder<C> setExecutor(@NonNull final Executor executor) {
            this.executor = executor;
            return this;
        }

        @NonNull
        public BlobLoader<C> build() {
            return new BlobLoader<>(cache, executor);
        }
    }

    @NonNull
    public static FileCache defaultFileCache(@NonNull final Context context) {
        // Files go into a searchlib_blobs folder inside the application's cache directory.
        return FileCache.create(context.getApplicationContext(), "searchlib_blobs");
    }

    @NonNull
    private final C cache;
    @NonNull
    private final Executor executor;
    /**
     * Created on the main looper, so every posted callback runs on the main thread whichever
     * thread started the load.
     */
    @NonNull
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    BlobLoader(@NonNull final C cache, @NonNull final Executor executor) {
        this.cache = cache;
        this.executor = executor;
    }

    @NonNull
    public C getCache() {
        return cache;
    }

    public <T> void load(@NonNull final String url,
                         @NonNull final Transformer<T> transformer,
                         @NonNull final Consumer<? super T> consumer) {
        // Cache reads, network and transform all run on the executor thread.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T result = transformer.transform(loadBytes(url));
                    deliver(consumer, result, null);
                } catch (IOException | RuntimeException e) {
                    deliver(consumer, null, e);
                }
            }
        });
    }

    @NonNull
    private byte[] loadBytes(@NonNull final String url) throws IOException {
        // A cache hit skips the network completely; no age check is made on cached bytes.
        final byte[] cached = cache.get(url);
        if (cached != null) {
            return cached;
        }
        final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        InputStream input = null;
        try {
            final int code = connection.getResponseCode();
            // Any status other than 200, for example 204 or 404, fails the load, and nothing is
            // cached for it.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            input = connection.getInputStream();
            final ByteArrayOutputStream output = new ByteArrayOutputStream();
            // Reads in 8 KB chunks until the stream ends; the whole body is kept in memory.
            final byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            final byte[] data = output.toByteArray();
            // The raw bytes are cached before the transform runs, so they stay stored even if
            // transforming them later throws or returns null.
            cache.put(url, data);
            return data;
        } finally {
            // Runs on success and on failure; input is still null when the status check threw.
            Utils.closeStream(input);
            connection.disconnect();
        }
    }

    private <T> void deliver(@NonNull final Consumer<? super T> consumer,
                             @Nullable final T result,
                             @Nullable final Throwable error) {
        // Posting rather than calling directly keeps callbacks on the main thread, in the order
        // the loads finished.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    consumer.onError(error);
                } else {
                    consumer.onLoaded(result);
                }
            }
        });
    }
}
