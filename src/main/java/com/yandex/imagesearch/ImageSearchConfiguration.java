/*
 * Holds the collaborators that a host supplies to image search and hands each one to Dagger
 * through its own @Provides getter, so this module instance is installed in the component. An
 * instance is built only through Builder, because the constructor is private. build() puts a no-op
 * URI handler, an empty logger, a SimpleAccountManager and a fresh ExperimentConfig in place of
 * any of those that were not set, which is why their getters can be @NonNull. The external
 * uploader, image cache and QR result adapter are passed through as given, so they stay null
 * unless set and their getters are @Nullable. All fields are final, so the values cannot change
 * after build().
 */
package com.yandex.imagesearch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.alicekit.core.annotations.PublicApi;
import com.yandex.alicekit.core.experiments.ExperimentConfig;
import com.yandex.alicekit.core.interfaces.UriHandler;
import com.yandex.images.ImageCache;
import com.yandex.imagesearch.passport.ImageSearchAccountManager;
import com.yandex.imagesearch.qr.ui.QrResultAdapter;
import com.yandex.imagesearch.reporting.ImageSearchLogger;
import com.yandex.imagesearch.upload.ImageUploader;

import dagger.Provides;

import javax.inject.Named;

/**
 * Image Search configuration.
 *
 */
@dagger.Module
@PublicApi
public class ImageSearchConfiguration {

    @Nullable
    private final ImageUploader externalUploader;
    @Nullable
    private final ImageCache imageCache;
    @Nullable
    private final QrResultAdapter qrResultAdapter;
    @NonNull
    private final ImageSearchLogger logger;
    @NonNull
    private final ImageSearchAccountManager accountManager;
    @NonNull
    private final ExperimentConfig experimentConfig;
    @NonNull
    private final UriHandler uriHandler;

    /**
     * Builds object {@link ImageSearchConfiguration}
     * <p>
     * By default method build => {@link ImageSearchConfiguration}
     * <pre>{@code
     * ImageSearchConfiguration build = new ImageSearchConfiguration.Builder().build();
     * }</pre>
     */
    @SuppressWarnings("unused")
    public static class Builder {
        /**
         * Every builder field starts as null, and build() decides for each field whether null is
         * passed on or replaced by a default.
         */
        @Nullable
        private ImageUploader uploader;
        @Nullable
        private ImageSearchLogger logger;
        @Nullable
        private ImageSearchAccountManager accountManager;
        @Nullable
        private ExperimentConfig experimentConfig;
        @Nullable
        private ImageCache imageCache;
        @Nullable
        private QrResultAdapter qrResultAdapter;
        @Nullable
        private UriHandler uriHandler;

        /**
         * Sets the external image uploader.
         *
         * Absent by default.
         */
        @NonNull
        public Builder setUploader(@NonNull ImageUploader uploader) {
            this.uploader = uploader;
            // Returns the same builder, so setter calls can be chained before build().
            return this;
        }

        /**
         * Builds object {@link ImageSearchConfiguration}
         */
        @NonNull
        public ImageSearchConfiguration build() {
            // Defaults are filled in here, at build time, so each call to build() makes a new
            // configuration from the current fields. The fallback handler is a lambda that returns
            // false for every URI, and the fallback logger is an anonymous implementation that
            // overrides nothing.
            return new ImageSearchConfiguration(
                    uploader,
                    (uriHandler == null) ? (uri) -> false : uriHandler,
                    (logger == null) ? new ImageSearchLogger() {} : logger,
                    (accountManager == null) ? new ImageSearchAccountManager.SimpleAccountManager() : accountManager,
                    (experimentConfig == null) ? new ExperimentConfig() : experimentConfig,
                    imageCache,
                    qrResultAdapter
            );
        }
    }

    /**
     * Stores the arguments exactly as given and checks nothing, so the non-null guarantees depend
     * on Builder.build() being the only caller.
     */
    private ImageSearchConfiguration(@Nullable ImageUploader uploader,
                                     @NonNull UriHandler uriHandler,
                                     @NonNull ImageSearchLogger logger,
                                     @NonNull ImageSearchAccountManager accountManager,
                                     @NonNull ExperimentConfig experimentConfig,
                                     @Nullable ImageCache imageCache,
                                     @Nullable QrResultAdapter qrResultAdapter) {
        this.externalUploader = uploader;
        this.uriHandler = uriHandler;
        this.logger = logger;
        this.accountManager = accountManager;
        this.experimentConfig = experimentConfig;
        this.imageCache = imageCache;
        this.qrResultAdapter = qrResultAdapter;
    }

    @Provides
    @Named("External")
    @Nullable
    public ImageUploader getExternalImageUploader() {
        return externalUploader;
    }

    @Provides
    @NonNull
    public UriHandler getUriHandler() { return uriHandler; }

    @Provides
    @NonNull
    public ImageSearchLogger getLogger() {
        return logger;
    }

    @Provides
    @NonNull
    public ImageSearchAccountManager getAccountManager() {
        return accountManager;
    }

    /**
     * Null unless the host gave the builder a cache, so code that injects it must handle null.
     */
    @Provides
    @Nullable
    public ImageCache getImageCache() {
        return imageCache;
    }

    /**
     * Null unless the host gave the builder an adapter.
     */
    @Provides
    @Nullable
    public QrResultAdapter getQrResultAdapter() {
        return qrResultAdapter;
    }

    @Provides
    @NonNull
    public ExperimentConfig getExperimentConfig() {
        return experimentConfig;
    }
}
