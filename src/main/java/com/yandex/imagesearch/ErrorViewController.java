/*
 * Shows and hides an error overlay inside the screen's content view, choosing message text,
 * background and retry button visibility from an Error value. The constructor looks up the
 * overlay's root, text and button once, and show and hide only change those stored views.
 */
package com.yandex.imagesearch;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.yandex.alicekit.core.utils.Assert;
import com.yandex.imagesearch.utils.DrawableUtils;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Scoped to the activity component, which caches one instance, so every state that takes it drives
 * the same overlay.
 */
@ImageSearchActivityScope
public class ErrorViewController {

    /**
     * NO_ERRORS matches no case in show, so passing it keeps the text and background from the
     * previous call and still makes the overlay visible.
     */
    public enum Error {
        NO_ERRORS,
        IMAGE_UPLOAD_ERROR,
        CAMERA_OPEN_ERROR,
        GALLERY_ERROR,
        IMAGE_ERROR,
        VIDEO_ERROR,
    }

    @NonNull
    private final ViewGroup rootView;

    @NonNull
    private final TextView textView;

    @NonNull
    private final Button retryButton;

    /**
     * findViewById returns null for a missing id, so the content view must contain
     * error_root_view, with the text and button inside it.
     */
    @Inject
    ErrorViewController(@Named("ContentView")
                        @NonNull ViewGroup imageSearchView) {
        rootView = imageSearchView.findViewById(R.id.error_root_view);
        textView = rootView.findViewById(R.id.error_view_text);
        retryButton = rootView.findViewById(R.id.error_view_retry_button);
    }

    /**
     * GONE removes the overlay from layout; the retry listener stays attached until the next show
     * replaces it.
     */
    public void hide() {
        rootView.setVisibility(View.GONE);
    }

    public void show(final @NonNull Error error, final @Nullable View.OnClickListener retryListener) {
        // Upload errors get a solid fade color. Every other listed error gets the gradient
        // background and allows no retry listener.
        switch (error) {
            case IMAGE_UPLOAD_ERROR:
                textView.setText(R.string.error_view_upload_error);
                rootView.setBackgroundColor(ContextCompat.getColor(rootView.getContext(), R.color.fade_background_color));
                break;
            case CAMERA_OPEN_ERROR:
                textView.setText(R.string.error_view_camera_error);
                rootView.setBackground(DrawableUtils.createGradientBackground(rootView.getContext()));
                Assert.assertNull("Retry button is not supported for camera error", retryListener);
                break;
            case GALLERY_ERROR:
                textView.setText(R.string.error_view_gallery_error);
                rootView.setBackground(DrawableUtils.createGradientBackground(rootView.getContext()));
                Assert.assertNull("Retry button is not supported for gallery error", retryListener);
                break;
            case IMAGE_ERROR:
                textView.setText(R.string.error_view_image_error);
                rootView.setBackground(DrawableUtils.createGradientBackground(rootView.getContext()));
                Assert.assertNull("Retry button is not supported for gallery error", retryListener);
                break;
            case VIDEO_ERROR:
                textView.setText(R.string.error_view_video_error);
                rootView.setBackground(DrawableUtils.createGradientBackground(rootView.getContext()));
                Assert.assertNull("Retry button is not supported for video error", retryListener);
                break;
        }

        // A null listener clears any listener left by an earlier show and hides the button, so
        // retry appears only when a listener is given.
        retryButton.setOnClickListener(retryListener);
        retryButton.setVisibility(retryListener != null ? View.VISIBLE : View.GONE);
        // Made visible last, after the text, background and button are all set.
        rootView.setVisibility(View.VISIBLE);
    }
}
