/*
 * Supplies the objects of the image search graph and declares the UiState and preview
 * subcomponents. Several bindings depend on the parsed intent parameters: the preview stream
 * controller depends on whether QR is enabled, and the uploader on the requested appearance, while
 * the QR icon provider also depends on an experiment flag. Intent parameters, the uploader and the
 * flash mode are unscoped, so they are produced again on each request; bindings marked with
 * ImageSearchActivityScope are built once per component.
 */
package com.yandex.imagesearch;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.alicekit.core.experiments.ExperimentConfig;
import com.yandex.camera.FlashMode;
import com.yandex.images.EmptyImageCache;
import com.yandex.images.ImageCache;
import com.yandex.images.ImageManager;
import com.yandex.images.ImageSaver;
import com.yandex.images.ImagesLib;
import com.yandex.images.SimpleNetImageHandler;
import com.yandex.images.SimpleUriImageHandler;
import com.yandex.imagesearch.preview.ImageSearchPreviewComponent;
import com.yandex.imagesearch.preview.PreviewStreamController;
import com.yandex.imagesearch.qr.QrStreamController;
import com.yandex.imagesearch.qr.ui.QrIconProvider;
import com.yandex.imagesearch.qr.ui.QrIconProviderImpl;
import com.yandex.imagesearch.qr.ui.QrIconProviderSr;
import com.yandex.imagesearch.reporting.ImageSearchInternalLogger;
import com.yandex.imagesearch.reporting.ImageSearchLogger;
import com.yandex.imagesearch.uistates.UiStateComponent;
import com.yandex.imagesearch.upload.AliceImageUploader;
import com.yandex.imagesearch.upload.ImageUploader;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Provider;

@Module(
        subcomponents = {
                UiStateComponent.class,
                ImageSearchPreviewComponent.class,
        }
)
abstract class ImageSearchActivityModule {

    // Unscoped, so each request reads the flash button's mode at that moment rather than a value
    // fixed when the graph was built.
    @Provides
    @NonNull
    static FlashMode provideDesiredFlashMode(@NonNull final ControlsViewHolder holder) {
        return holder.getFlashButton().getCurrentFlashMode();
    }

    // A null cache is replaced with EmptyImageCache so the engine always receives one; the network
    // and URI handlers are registered before build, and both the engine and the URI handler get
    // the application context rather than the activity.
    @Provides
    @ImageSearchActivityScope
    @NonNull
    static ImageManager provideImageManager(@NonNull Context context, @Nullable ImageCache cache) {
        final ImageEngineParams params = ImageEngineParams.INSTANCE;

        if (cache == null) {
            cache = new EmptyImageCache();
        }
        ImagesLib.ImageEngineBuilder builder = ImagesLib.createEngineBuilder(context.getApplicationContext(), cache);
        builder.setParams(params);

        builder.addHandler(new SimpleNetImageHandler());
        builder.addHandler(new SimpleUriImageHandler(context.getApplicationContext()));

        return (ImageManager) builder.build().get();
    }

    @Provides
    @ImageSearchActivityScope
    @NonNull
    static ImageSaver provideImageSaver(@NonNull Activity activity) {
        return new ImageSaver(activity);
    }

    // With QR disabled the EMPTY controller is returned, so a non-null value is always supplied.
    @Provides
    @ImageSearchActivityScope
    @NonNull
    static PreviewStreamController providePreviewStreamController(@NonNull ImageSearchIntentParameters intentParams) {
        if (intentParams.isQrEnabled()) {
            return new QrStreamController();
        }
        return PreviewStreamController.EMPTY;
    }

    // The experiment flag selects between two icon provider implementations, and both receive the
    // same intent parameters.
    @Provides
    @ImageSearchActivityScope
    @NonNull
    static QrIconProvider provideQrIconProvider(@NonNull ExperimentConfig experimentConfig, @NonNull ImageSearchIntentParameters intentParameters) {
        return experimentConfig.isEnabled(ImageSearchFlags.qrScannerRedesignFlag) ? new QrIconProviderSr(intentParameters) : new QrIconProviderImpl(intentParameters);
    }

    // The logger receives a Provider rather than the parameters themselves, and because the
    // parameters binding is unscoped, each get() on it parses the activity's intent again.
    @Provides
    @ImageSearchActivityScope
    @NonNull
    static ImageSearchInternalLogger provideInternalLogger(
            @NonNull Activity activity,
            @NonNull ImageSearchLogger logger,
            @NonNull Provider<ImageSearchIntentParameters> parametersProvider
    ) {
        return new ImageSearchInternalLogger(activity, logger, parametersProvider);
    }

    // Both uploaders arrive as Providers, so only the selected one is constructed. ALICE always
    // uses AliceImageUploader; EXTERNAL uses the external binding when its provider is non-null
    // and falls back to AliceImageUploader otherwise. Any enum constant without a case here ends
    // in IllegalArgumentException.
    @Provides
    @NonNull
    static ImageUploader provideImageUploader(
            @NonNull ImageSearchIntentParameters parameters,
            @NonNull Provider<AliceImageUploader> aliceUploader,
            @Named("External") @Nullable Provider<ImageUploader> externalUploader
    ) {
        ImageSearchAppearance appearance = parameters.getAppearance();
        switch (appearance) {
            case ALICE:
                return aliceUploader.get();
            case EXTERNAL:
                return externalUploader != null ? externalUploader.get() : aliceUploader.get();
            default:
                throw new IllegalArgumentException("Wrong appearance: " + appearance);
        }
    }

    // Each request parses activity.getIntent() afresh; this binding does not share the activity's
    // own intentParameters field.
    @Provides
    @NonNull
    static ImageSearchIntentParameters provideIntentParameters(@NonNull Activity activity) {
        return ImageSearchIntentParameters.parse(activity.getIntent());
    }
}
