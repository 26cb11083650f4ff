/*
 * Declares loading of an image by a handler that accepts it. Loading may throw IOException.
 */
package com.yandex.images;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.alicekit.core.annotations.PublicApi;

import java.io.IOException;

@PublicApi
public interface ImageHandlerManager {

    @Nullable
    NetImageHandler.Result handle(@NonNull NetImage image) throws IOException;

}
