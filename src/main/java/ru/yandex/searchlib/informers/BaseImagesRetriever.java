package ru.yandex.searchlib.informers;

import androidx.annotation.NonNull;

import ru.yandex.searchlib.network.BlobLoader;
import ru.yandex.searchlib.network.Cache;

/**
 * Fixes the transformer to images for every URL the subclass extracts.
 */
public abstract class BaseImagesRetriever<T, C extends Cache> extends BaseBlobsRetriever<T, C> {
    protected BaseImagesRetriever(@NonNull C cache) {
        super(cache);
    }

    @NonNull
    @Override
    protected BlobLoader.Transformer getTransformer() {
        return BlobLoader.Transformer.IMAGE;
    }
}
