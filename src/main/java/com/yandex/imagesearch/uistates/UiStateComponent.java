/*
 * Dagger subcomponent in @UiStateScope that builds the screen states from one StateData bound
 * through its builder, so every state from one component sees that same instance.
 */
package com.yandex.imagesearch.uistates;

import androidx.annotation.NonNull;

import dagger.BindsInstance;
import dagger.Subcomponent;

@UiStateScope
@Subcomponent
public interface UiStateComponent {

    @NonNull
    CameraPreviewState getCameraPreviewState();

    @NonNull
    CropState getCropState();

    @NonNull
    UploadState getUploadState();

    @NonNull
    ErrorState getErrorState();

    @NonNull
    CameraPermissionState getCameraPermissionState();

    @Subcomponent.Builder
    interface Builder {

        /**
         * Must be called before build(), because the states inject StateData.
         */
        @BindsInstance
        @NonNull
        Builder setStateData(@NonNull StateData stateData);

        @NonNull
        UiStateComponent build();
    }
}
