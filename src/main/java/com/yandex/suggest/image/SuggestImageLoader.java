/*
 * canLoad checks whether a suggest is supported, and loadSuggestImage returns the request that
 * starts loading.
 */
package com.yandex.suggest.image;

import androidx.annotation.NonNull;

import com.yandex.suggest.model.BaseSuggest;

public interface SuggestImageLoader {

    boolean canLoad(@NonNull BaseSuggest suggest);

    @NonNull
    SuggestImageLoaderRequest loadSuggestImage(@NonNull BaseSuggest suggest);
}
