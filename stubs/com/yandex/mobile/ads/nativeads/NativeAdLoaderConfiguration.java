// Stand-in for the Yandex Mobile Ads SDK, which can't be had here: every loader answers that no
// ad is there (onAdFailedToLoad with AdRequestError.Code.NO_FILL).
package com.yandex.mobile.ads.nativeads;

import androidx.annotation.NonNull;

/** The older SDK's loader settings. */
public final class NativeAdLoaderConfiguration {
    @NonNull
    private final String blockId;
    private final boolean shouldLoadImagesAutomatically;
    @NonNull
    private final String[] imageSizes;

    private NativeAdLoaderConfiguration(Builder builder) {
        blockId = builder.blockId;
        shouldLoadImagesAutomatically = builder.shouldLoadImagesAutomatically;
        imageSizes = builder.imageSizes;
    }

    @NonNull
    public String getBlockId() {
        return blockId;
    }

    public boolean shouldLoadImagesAutomatically() {
        return shouldLoadImagesAutomatically;
    }

    @NonNull
    public String[] getImageSizes() {
        return imageSizes.clone();
    }

    public static final class Builder {
        private final String blockId;
        private final boolean shouldLoadImagesAutomatically;
        private String[] imageSizes = new String[0];

        public Builder(@NonNull String blockId, boolean shouldLoadImagesAutomatically) {
            this.blockId = blockId;
            this.shouldLoadImagesAutomatically = shouldLoadImagesAutomatically;
        }

        public Builder setImageSizes(@NonNull String... imageSizes) {
            this.imageSizes = imageSizes.clone();
            return this;
        }

        public NativeAdLoaderConfiguration build() {
            return new NativeAdLoaderConfiguration(this);
        }
    }
}
