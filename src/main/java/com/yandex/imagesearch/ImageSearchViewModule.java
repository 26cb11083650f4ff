/*
 * Provides the activity's views and its crop controller to the activity-scoped component. The
 * views are found by id under the activity's content view. That view is itself a @Named binding,
 * injected into every other lookup. Because each method is scoped, every lookup runs once per
 * activity scope and the same view object is shared afterwards. The crop controller is chosen from
 * an experiment flag together with the current camera mode.
 */
package com.yandex.imagesearch;

import android.app.Activity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.yandex.alicekit.core.experiments.ExperimentConfig;
import com.yandex.imagesearch.crop.CropViewController;
import com.yandex.imagesearch.crop.ImageSearchCropViewController;
import com.yandex.imagesearch.crop.ScannerCropViewController;

import dagger.Provides;

import javax.inject.Named;
import javax.inject.Provider;

@dagger.Module
public abstract class ImageSearchViewModule {

    @ImageSearchActivityScope
    @Provides
    @NonNull
    @Named("ContentView")
    static ViewGroup provideContentView(@NonNull Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    @ImageSearchActivityScope
    @Provides
    @NonNull
    @Named("CameraControls")
    static ViewGroup provideCameraControlsView(@Named("ContentView") @NonNull ViewGroup contentView) {
        // findViewById returns null if the controls are not in the current layout yet, and the
        // matching factory then fails its not-null check.
        return contentView.findViewById(R.id.image_search_camera_controls);
    }

    /**
     * Scoped, so the choice is made once per activity scope. A later change of camera mode does
     * not swap the controller that was already provided.
     */
    @ImageSearchActivityScope
    @Provides
    @NonNull
    static CropViewController provideCropViewController(@NonNull ExperimentConfig experimentConfig,
                                                        @NonNull Provider<ImageSearchCropViewController> imageSearchCropViewControllerProvider,
                                                        @NonNull CameraModeProvider cameraModeProvider,
                                                        @NonNull Provider<ScannerCropViewController> scannerCropViewControllerProvider) {
        // Both conditions are needed for the scanner controller, so the flag with any mode name
        // other than "document" still gives the image search controller. Putting the literal first
        // means a null mode name does not throw. Providers are injected so that only the chosen
        // controller is created.
        if (experimentConfig.getBooleanValue(ImageSearchFlags.scanCropFlag)
            && "document".equals(cameraModeProvider.getCurrentMode().getName())) {
            return scannerCropViewControllerProvider.get();
        }
        return imageSearchCropViewControllerProvider.get();
    }

    @ImageSearchActivityScope
    @Provides
    @NonNull
    @Named("GalleryPreviewControl")
    static ImageView provideGalleryPreviewControl(@NonNull @Named("ContentView") ViewGroup contentView) {
        return contentView.findViewById(R.id.image_search_gallery_preview);
    }

    @ImageSearchActivityScope
    @Provides
    @NonNull
    static ManualFocusIndicatorView provideManualFocusIndicator(@Named("ContentView") @NonNull ViewGroup contentView) {
        return contentView.findViewById(R.id.focus_indicator);
    }

    @ImageSearchActivityScope
    @Provides
    @NonNull
    @Named("SimpleProgressView")
    static View provideSimpleProgressView(@Named("ContentView") @NonNull ViewGroup contentView) {
        return contentView.findViewById(R.id.image_search_progress);
    }

    @ImageSearchActivityScope
    @Provides
    @NonNull
    static TextureView provideCameraPreviewTexture(@NonNull @Named("ContentView") ViewGroup contentView) {
        return contentView.findViewById(R.id.camera_preview_texture);
    }
}
