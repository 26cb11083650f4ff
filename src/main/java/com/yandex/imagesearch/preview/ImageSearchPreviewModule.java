/*
 * Dagger module that gives the preview scope the CameraApi held by the session controller.
 */
package com.yandex.imagesearch.preview;

import androidx.annotation.NonNull;

import com.yandex.camera.CameraApi;

import dagger.Module;
import dagger.Provides;

@Module
public class ImageSearchPreviewModule {
    @ImageSearchPreviewScope
    @Provides
    @NonNull
    CameraApi provideCameraApi(@NonNull CameraApiSessionController cameraApiSessionController) {
        // Requesting the CameraApi before the session controller has one throws here instead of
        // returning null. Because the method is scoped, a successful value is reused within one
        // component.
        final CameraApi cameraApi = cameraApiSessionController.getCameraApi();
        if (cameraApi == null) {
            throw new IllegalStateException("Trying to access camera api when it is not ready yet");
        }

        return cameraApi;
    }
}
