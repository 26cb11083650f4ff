package com.yandex.images;

import androidx.annotation.NonNull;

import com.yandex.alicekit.core.annotations.PublicApi;

/**
 * Public factory; the manager passed in lets the new handler load nested images through the same
 * handler list.
 */
@PublicApi
public interface ImageHandlerCreator {

    /**
     * Method for creation new {@link NetImageHandler}
     *
     * @param imageHandlerManager - ImageHandlerManager instance which will be used
     *                            for loading images in nested handlers
     * @return new {@link NetImageHandler}
     */
    @NonNull
    NetImageHandler createHandler(@NonNull ImageHandlerManager imageHandlerManager);

}
