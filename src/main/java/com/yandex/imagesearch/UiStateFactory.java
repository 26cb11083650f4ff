/*
 * Produces the UiState objects the image search screen moves between. Each state-building method
 * asks the provider for a UiStateComponent.Builder, sets a StateData payload for that state and
 * reads one state from the component it builds. The initial, inactive and no-animation entry
 * points go through resolveState: it returns the crop state in CROP mode, and otherwise either a
 * camera preview or the permission-request default, depending on camera permission and on whether
 * the request button should show.
 */
package com.yandex.imagesearch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.alicekit.core.interfaces.Consumer;
import com.yandex.alicekit.core.utils.Assert;
import com.yandex.imagesearch.uistates.CameraPreviewState;
import com.yandex.imagesearch.uistates.StateData;
import com.yandex.imagesearch.uistates.UiState;
import com.yandex.imagesearch.uistates.UiStateComponent;
import com.yandex.imagesearch.upload.ImageUploader;
import com.yandex.imagesearch.utils.ImageSearchUtil;

import javax.inject.Inject;
import javax.inject.Provider;

@ImageSearchActivityScope
public class UiStateFactory {
    @NonNull
    private final ImageSearchActivity activity;
    @NonNull
    private final Provider<ImageSearchIntentParameters> intentParametersProvider;
    @NonNull
    private final Provider<UiStateComponent.Builder> uiStateComponentBuilderProvider;

    @Inject
    UiStateFactory(@NonNull ImageSearchActivity activity,
            @NonNull Provider<ImageSearchIntentParameters> intentParametersProvider,
            @NonNull Provider<UiStateComponent.Builder> uiStateComponentBuilderProvider) {
        this.activity = activity;
        this.intentParametersProvider = intentParametersProvider;
        this.uiStateComponentBuilderProvider = uiStateComponentBuilderProvider;
    }

    @NonNull
    private UiState createCameraPreview(@NonNull CameraPreviewState.SecondaryAnimation secondaryAnimation,
            boolean requestCameraButtonVisible) {
        // Falls back to the permission-request state only when permission is missing and the
        // request button should show. With the button flag false, the preview is returned even
        // without permission.
        if (ImageSearchUtil.hasCameraPermission(activity) || !requestCameraButtonVisible) {
            return createPreviewState(secondaryAnimation);
        }
        return createDefaultState();
    }

    @NonNull
    private UiState resolveState(@NonNull CameraPreviewState.SecondaryAnimation secondaryAnimation,
            boolean requestCameraButtonVisible) {
        ImageSearchActivity.Mode mode = intentParametersProvider.get().getMode();
        if (mode == ImageSearchActivity.Mode.CROP) {
            return createCropState();
        }
        // Any mode other than CROP is expected to be CAMERA, which Assert.assertEquals checks
        // before the camera path is taken.
        Assert.assertEquals(ImageSearchActivity.Mode.CAMERA, mode);
        return createCameraPreview(secondaryAnimation, requestCameraButtonVisible);
    }

    @NonNull
    public UiState createInitialState() {
        // Example: in CAMERA mode without permission the button flag is true, so this returns the
        // permission state. With permission it returns a preview with the secondary animation
        // enabled.
        return resolveState(CameraPreviewState.SecondaryAnimation.ENABLE, true);
    }

    @NonNull
    public UiState createUploadState(@NonNull Consumer<ImageUploader> uploadConsumer) {
        UiStateComponent.Builder builder = uiStateComponentBuilderProvider.get();
        // The consumer goes to the new component through StateData, not to the returned state
        // directly.
        builder.setStateData(StateData.withUploadConsumer(uploadConsumer));
        return builder.build().getUploadState();
    }

    @NonNull
    public UiState createErrorState(@Nullable ImageSearchController.OnRetryListener onRetryListener,
            @NonNull ErrorViewController.Error errorModel) {
        UiStateComponent.Builder builder = uiStateComponentBuilderProvider.get();
        builder.setStateData(StateData.withError(errorModel, onRetryListener));
        return builder.build().getErrorState();
    }

    @NonNull
    public UiState createPreviewState(@NonNull CameraPreviewState.SecondaryAnimation secondaryAnimation) {
        UiStateComponent.Builder builder = uiStateComponentBuilderProvider.get();
        builder.setStateData(StateData.withSecondaryAnimation(secondaryAnimation));
        return builder.build().getCameraPreviewState();
    }

    @NonNull
    public UiState createInactiveState() {
        // Because the button flag is false, CAMERA mode always yields a preview with the animation
        // disabled, with or without permission.
        return resolveState(CameraPreviewState.SecondaryAnimation.DISABLE, false);
    }

    @NonNull
    public UiState createDefaultState() {
        UiStateComponent.Builder builder = uiStateComponentBuilderProvider.get();
        builder.setStateData(StateData.empty());
        return builder.build().getCameraPermissionState();
    }

    @NonNull
    public UiState createCropState() {
        UiStateComponent.Builder builder = uiStateComponentBuilderProvider.get();
        builder.setStateData(StateData.empty());
        return builder.build().getCropState();
    }

    @NonNull
    public UiState createCameraStateWithoutAnimation() {
        // Makes the same choice as createInitialState but disables the secondary animation;
        // without permission it still returns the permission state.
        return resolveState(CameraPreviewState.SecondaryAnimation.DISABLE, true);
    }
}
