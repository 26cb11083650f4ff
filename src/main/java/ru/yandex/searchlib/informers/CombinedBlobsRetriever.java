/*
 * Gathers the blob URLs that several member blob retrievers find in one combined response, so one
 * image retriever can download them all.
 */
package ru.yandex.searchlib.informers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ru.yandex.searchlib.network.BlobLoader;
import ru.yandex.searchlib.network.FileCache;

public class CombinedBlobsRetriever extends BaseImagesRetriever {

    @NonNull
    private final List<BaseBlobsRetriever<CombinableInformersResponse, FileCache>> retrievers;

    CombinedBlobsRetriever(@NonNull final Context context,
                           @NonNull final List<BaseBlobsRetriever<CombinableInformersResponse, FileCache>> blobsRetrievers) {
        // Downloads go to BlobLoader's default file cache for this context.
        super(BlobLoader.defaultFileCache(context));
        this.retrievers = blobsRetrievers;

    }

    @Nullable
    @Override
    protected Collection<String> extractUrls(@NonNull final Object informersResponse) {
        // Unchecked cast, so the response must be a CombinableInformersResponse; each member is
        // asked for URLs from the same response.
        CombinableInformersResponse response = (CombinableInformersResponse) informersResponse;
        // The HashSet drops URLs reported by several members so each is fetched once; null results
        // are skipped, and the returned set is never null, only possibly empty.
        Set<String> allUrls = new HashSet<>();
        for (BaseBlobsRetriever<CombinableInformersResponse, FileCache> retriever : retrievers) {
            Collection<String> urls = retriever.extractUrls(response);
            if (urls != null) {
                allUrls.addAll(urls);
            }
        }

        return allUrls;
    }

}
