/*
 * Downloads the resources a model refers to. Subclasses choose the URLs to take from a model and
 * the transformer to apply. fetchBlobs hands each URL to a blob loader built once over the
 * subclass's file cache, with an empty consumer, so nothing is returned to the caller.
 */
package ru.yandex.searchlib.informers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.util.Collection;

import ru.yandex.searchlib.network.BlobLoader;
import ru.yandex.searchlib.network.FileCache;

public abstract class BaseBlobsRetriever<T, C extends FileCache> {
    @NonNull
    private final BlobLoader blobLoader;

    protected BaseBlobsRetriever(@NonNull final C cache) {
        this(new BlobLoader.Builder(cache));
    }

    protected BaseBlobsRetriever(@NonNull final BlobLoader.Builder builder) {
        blobLoader = builder.build();
    }

    @WorkerThread
    public void fetchBlobs(@NonNull final Context context, @NonNull final T model) {
        final Collection<String> urls = extractUrls(model);
        // A null or empty URL collection loads nothing.
        if (urls != null && !urls.isEmpty()) {
            for (String url : urls) {
                blobLoader.load(url, getTransformer(), BlobLoader.Consumer.EMPTY);
            }
        }
    }

    @NonNull
    protected abstract BlobLoader.Transformer getTransformer();

    @Nullable
    protected abstract Collection<String> extractUrls(@NonNull final T model);
}
