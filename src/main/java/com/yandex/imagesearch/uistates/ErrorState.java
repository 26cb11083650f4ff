/*
 * A UI state that shows an error screen, built from the error and retry listener held in
 * StateData. On resume it hides the camera controls container and shows the error view, with a
 * retry click handler only when a retry listener was supplied. Back from a camera-open error falls
 * through to the base behaviour. Back from any other error switches to the initial state and
 * consumes the press.
 */
package com.yandex.imagesearch.uistates;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.imagesearch.ErrorViewController;
import com.yandex.imagesearch.ImageSearchController;
import com.yandex.imagesearch.UiStateFactory;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

@UiStateScope
public class ErrorState extends UiState {

    @NonNull
    private final ErrorViewController errorViewController;
    @NonNull
    private final ViewGroup container;
    @NonNull
    private final Provider<UiStateFactory> uiStateFactoryProvider;
    @NonNull
    private final Provider<ImageSearchController> searchControllerProvider;
    @Nullable
    private final ImageSearchController.OnRetryListener retryListener;
    /**
     * Read once from StateData and fixed for the life of this state; onResume shows it and
     * onBackPressed compares it.
     */
    private final ErrorViewController.Error error;

    @Inject
    ErrorState(
            @NonNull ErrorViewController errorViewController,
            @NonNull @Named("CameraControls") ViewGroup container,
            @NonNull Provider<UiStateFactory> uiStateFactoryProvider,
            @NonNull Provider<ImageSearchController> searchControllerProvider,
            @NonNull StateData stateData) {
        this.errorViewController = errorViewController;
        this.container = container;
        this.uiStateFactoryProvider = uiStateFactoryProvider;
        this.searchControllerProvider = searchControllerProvider;
        this.retryListener = stateData.getRetryListener();
        this.error = stateData.getError();
    }

    @Override
    public boolean onBackPressed() {
        if (error == ErrorViewController.Error.CAMERA_OPEN_ERROR) {
            return super.onBackPressed();
        }
        searchControllerProvider.get()
                .switchState(uiStateFactoryProvider.get().createInitialState());
        // Returning true marks the back press as handled after the switch to the initial state.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The CameraControls container is hidden while the error is shown.
        container.setVisibility(View.GONE);

        // Stays null when StateData had no retry listener, and the error view then gets no retry
        // click handler.
        View.OnClickListener onRetryListener = null;
        if (retryListener != null) {
            onRetryListener = v -> retryListener.onRetry();
        }
        errorViewController.show(error, onRetryListener);
    }

    @Override
    public void onHide() {
        errorViewController.hide();
        super.onHide();
    }
}
