package com.yandex.images;

import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.alicekit.core.annotations.PublicApi;

/**
 * One request for one image: shown in a view, handed to a callback, or both.
 */
@PublicApi
public abstract class ImageCreator {

    /**
     * Returns the image's uri when it was already cached (Uri.EMPTY if it has none), otherwise
     * null while the load runs.
     */
    @Nullable
    public abstract Uri into(@NonNull ImageView target);

    @Nullable
    public abstract Uri into(@NonNull ImageView target, @Nullable ImageDownloadCallback callback);

    @Nullable
    public abstract Uri download(@NonNull ImageDownloadCallback callback);

    public abstract void cancel();
}
