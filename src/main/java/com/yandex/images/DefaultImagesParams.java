package com.yandex.images;

/**
 * Used when the engine is built without params: memory cache only, no logging.
 */
class DefaultImagesParams implements ImagesParams {

    @Override
    public boolean isDiskCacheEnabled() {
        return false;
    }

    @Override
    public boolean isLoggingEnabled() {
        return false;
    }

    @Override
    public boolean isMemoryCacheEnabled() {
        return true;
    }
}
