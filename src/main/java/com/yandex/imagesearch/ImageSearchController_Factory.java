/*
 * Builds an ImageSearchController for Dagger from four providers, one for each constructor
 * dependency. get() asks every provider for a value on each call and creates a new controller, so
 * this factory itself caches nothing. newInstance builds a controller from values that are already
 * at hand, and create wraps the providers into a factory.
 */
package com.yandex.imagesearch;

import android.app.Activity;

import com.yandex.imagesearch.preview.PreviewStreamController;
import com.yandex.imagesearch.reporting.ImageSearchInternalLogger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImageSearchController_Factory implements Factory<ImageSearchController> {

    /**
     * The providers are kept unresolved and are queried only inside get().
     */
    private final Provider<Activity> activityProvider;
    private final Provider<UiStateFactory> uiStateFactoryProvider;
    private final Provider<ImageSearchInternalLogger> internalLoggerProvider;
    private final Provider<PreviewStreamController> previewStreamControllerProvider;

    public ImageSearchController_Factory(
            Provider<Activity> activityProvider,
            Provider<UiStateFactory> uiStateFactoryProvider,
            Provider<ImageSearchInternalLogger> internalLoggerProvider,
            Provider<PreviewStreamController> previewStreamControllerProvider
            ) {
        this.activityProvider = activityProvider;
        this.uiStateFactoryProvider = uiStateFactoryProvider;
        this.internalLoggerProvider = internalLoggerProvider;
        this.previewStreamControllerProvider = previewStreamControllerProvider;
    }

    /**
     * The arguments follow the controller constructor's order, in which the internal logger comes
     * before the preview stream controller.
     */
    public static ImageSearchController newInstance(
            Activity activity,
            UiStateFactory uiStateFactory,
            ImageSearchInternalLogger internalLogger,
            PreviewStreamController previewStreamController
    ) {
        return new ImageSearchController(
                activity,
                uiStateFactory,
                internalLogger,
                previewStreamController
        );
    }

    public static ImageSearchController_Factory create(
            Provider<Activity> activityProvider,
            Provider<UiStateFactory> uiStateFactoryProvider,
            Provider<ImageSearchInternalLogger> internalLoggerProvider,
            Provider<PreviewStreamController> previewStreamControllerProvider
    ) {
        return new ImageSearchController_Factory(
                activityProvider,
                uiStateFactoryProvider,
                internalLoggerProvider,
                previewStreamControllerProvider
        );
    }

    @Override
    public ImageSearchController get() {
        // The providers are called in argument order, so the activity is obtained first. A
        // provider that throws stops the construction.
        return newInstance(
                activityProvider.get(),
                uiStateFactoryProvider.get(),
                internalLoggerProvider.get(),
                previewStreamControllerProvider.get()
        );
    }
}
