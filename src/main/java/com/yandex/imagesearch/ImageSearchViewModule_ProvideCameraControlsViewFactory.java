/*
 * Supplies the camera controls ViewGroup to Dagger by passing the content view from its provider
 * to ImageSearchViewModule.provideCameraControlsView each time get() is called.
 */
package com.yandex.imagesearch;

import android.view.ViewGroup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImageSearchViewModule_ProvideCameraControlsViewFactory implements Factory<ViewGroup> {
    private final Provider<ViewGroup> contentViewProvider;

    public ImageSearchViewModule_ProvideCameraControlsViewFactory(Provider<ViewGroup> contentViewProvider) {
        this.contentViewProvider = contentViewProvider;
    }

    public static ViewGroup proxyProvideCameraControlsView(ViewGroup contentView) {
        ViewGroup view = ImageSearchViewModule.provideCameraControlsView(contentView);
        Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
        return view;
    }

    public static ImageSearchViewModule_ProvideCameraControlsViewFactory create(Provider<ViewGroup> contentViewProvider)
    {
        return new ImageSearchViewModule_ProvideCameraControlsViewFactory(contentViewProvider);
    }

    @Override
    public ViewGroup get()
    {
        // Resolves the content view on each call. The scoping of that binding decides whether the
        // same view is returned every time.
        return proxyProvideCameraControlsView(contentViewProvider.get());
    }
}
