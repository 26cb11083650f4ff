/*
 * Combines several image loaders into one. For a suggest, each child that passes isLoadable
 * contributes a request in list order, and those requests are bundled into a composite request
 * that tries them one after another. canLoad is true when any child passes the same check.
 * Subclasses narrow that check by overriding isLoadable.
 */
package com.yandex.suggest.image.ssdk.composite;

import androidx.annotation.NonNull;

import com.yandex.suggest.helpers.CollectionHelper;
import com.yandex.suggest.image.SuggestImageLoader;
import com.yandex.suggest.image.SuggestImageLoaderRequest;
import com.yandex.suggest.model.BaseSuggest;

import java.util.ArrayList;
import java.util.List;

public class SuggestImageLoaderComposite implements SuggestImageLoader {

    @NonNull
    private final List<? extends SuggestImageLoader> loaders;

    public SuggestImageLoaderComposite(@NonNull List<? extends SuggestImageLoader> loaders) {
        this.loaders = loaders;
    }

    @NonNull
    private List<SuggestImageLoaderRequest> createRequests(@NonNull BaseSuggest suggest) {
        final List<SuggestImageLoaderRequest> requests = new ArrayList<>();
        for (final SuggestImageLoader loader : loaders) {
            if (isLoadable(loader, suggest)) {
                // List order becomes fallback order. If no child is loadable, the list is empty
                // and the composite request reports an error straight away.
                requests.add(loader.loadSuggestImage(suggest));
            }
        }
        return requests;
    }

    private boolean checkLoader(BaseSuggest suggest, SuggestImageLoader loader) {
        return isLoadable(loader, suggest);
    }

    @Override
    public boolean canLoad(@NonNull BaseSuggest suggest) {
        return CollectionHelper.anyMatch(loaders, loader -> checkLoader(suggest, loader));
    }

    @NonNull
    @Override
    public SuggestImageLoaderRequest loadSuggestImage(@NonNull BaseSuggest suggest) {
        final List<SuggestImageLoaderRequest> requests = createRequests(suggest);
        return new SuggestImageLoaderCompositeRequest(requests);
    }

    protected boolean isLoadable(@NonNull SuggestImageLoader loader, @NonNull BaseSuggest suggest) {
        return loader.canLoad(suggest);
    }
}
