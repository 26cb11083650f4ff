package ru.yandex.searchlib.informers.main;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.Collections;

import ru.yandex.searchlib.informers.BaseImagesRetriever;
import ru.yandex.searchlib.network.BlobLoader;
import ru.yandex.searchlib.network.FileCache;

/**
 * Fetches the weather icon of a main informers response into the file cache, so the bar and the
 * widget can draw it without going to the network.
 */
public class MainImagesRetriever extends BaseImagesRetriever<MainInformersResponse, FileCache> {

    public MainImagesRetriever(@NonNull final Context context) {
        super(BlobLoader.defaultFileCache(context));
    }

    @Nullable
    @Override
    protected Collection<String> extractUrls(@NonNull final MainInformersResponse response) {
        final WeatherInformerResponse weather = response.getInformer("weather");
        final String icon = weather != null ? weather.getIcon() : null;
        return icon != null ? Collections.singletonList(icon) : null;
    }
}
