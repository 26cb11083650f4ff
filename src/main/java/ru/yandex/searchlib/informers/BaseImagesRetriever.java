/*
 * Fixes the blob transformer to the image transformer, so subclasses only supply the cache and
 * extract URLs from their model.
 */
package ru.yandex.searchlib.informers;

import androidx.annotation.NonNull;

import ru.yandex.searchlib.network.BlobLoader;
import ru.yandex.searchlib.network.FileCache;

public abstract class BaseImagesRetriever<T, C extends FileCache> extends BaseBlobsRetriever<T, C> {
    protected BaseImagesRetriever(@NonNull C cache) {
        super(cache);
    }

    @NonNull
    @Override
    protected BlobLoader.Transformer getTransformer() {
        return BlobLoader.Transformer.IMAGE;
    }
}
