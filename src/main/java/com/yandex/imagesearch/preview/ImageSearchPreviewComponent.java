/*
 * Dagger subcomponent for one preview session. Its builder binds the session and controller
 * callbacks as instances, and getSession() returns that component's scoped
 * ImageSearchPreviewSession.
 */
package com.yandex.imagesearch.preview;

import androidx.annotation.NonNull;

import com.yandex.imagesearch.uistates.CameraPreviewState;

import dagger.BindsInstance;
import dagger.Subcomponent;

@ImageSearchPreviewScope
@Subcomponent(modules = {ImageSearchPreviewModule.class})
public interface ImageSearchPreviewComponent {
    @NonNull
    ImageSearchPreviewSession getSession();

    @Subcomponent.Builder
    interface Builder {
        /**
         * Both callbacks must be set before build(), since Dagger rejects a missing non-nullable
         * bound instance.
         */
        @BindsInstance
        Builder setSessionCallback(@NonNull final PreviewSessionCallback callback);

        @BindsInstance
        Builder setControllerCallback(@NonNull final CameraPreviewState.PreviewControllerCallback callback);

        @NonNull
        ImageSearchPreviewComponent build();
    }
}
