/*
 * Keeps at most one preview session for the activity, building each one from a new preview
 * component. startSession() replaces the current reference, and the session callback clears it
 * when that same session fails or ends. endSession() closes the current session. Capture and
 * camera switching require a live session and throw without one. A touch listener on the
 * TextureView sends taps to the session as focus requests.
 */
package com.yandex.imagesearch.preview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.alicekit.core.utils.Log;
import com.yandex.imagesearch.ImageSearchActivityScope;
import com.yandex.imagesearch.uistates.CameraPreviewState;

import javax.inject.Inject;
import javax.inject.Provider;

@ImageSearchActivityScope
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class CameraPreviewController {
    @Nullable
    private ImageSearchPreviewSession session = null;
    @NonNull
    private final Provider<ImageSearchPreviewComponent.Builder> builderProvider;

    @Inject
    @SuppressLint("ClickableViewAccessibility")
    CameraPreviewController(@NonNull TextureView textureView,
                            @NonNull Provider<ImageSearchPreviewComponent.Builder> builderProvider) {
        this.builderProvider = builderProvider;
        // The touch listener is installed once at construction. It reads the session field on each
        // touch, so it always targets whichever session is current.
        textureView.setOnTouchListener(new FocusOnTouchListener());
    }

    public void endSession() {
        if (session != null) {
            session.close();
            session = null;
        }
    }

    public void startSession(@NonNull final CameraPreviewState.PreviewControllerCallback callback) {
        ImageSearchPreviewComponent.Builder builder = builderProvider.get();
        builder.setControllerCallback(callback);
        // A one-element array gives the anonymous callback a final reference it can read. The
        // session is only known after build(), which happens after the callback has been created.
        final ImageSearchPreviewSession[] ownSession = new ImageSearchPreviewSession[1];
        builder.setSessionCallback(new PreviewSessionCallback() {
            @Override
            public void onSessionReady() {
                Log.debug("CameraPreviewController", "Session ready");
            }

            @Override
            public void onSessionFailed() {
                Log.debug("CameraPreviewController", "Session failed");
                // Only clears the field when the failing session is still the current one. A
                // session that was replaced earlier cannot clear its newer successor.
                if (session == ownSession[0]) {
                    session = null;
                }
            }

            @Override
            public void onSessionEnded() {
                Log.debug("CameraPreviewController", "Session ended");
                if (session == ownSession[0]) {
                    session = null;
                }
            }
        });
        // The previous session, if any, is not closed here. endSession() must be called first for
        // it to be closed.
        ownSession[0] = builder.build().getSession();
        session = ownSession[0];
    }

    public void takePicture() {
        if (session != null) {
            session.capture();
        } else {
            // Callers must have started a session, and it must not have failed or ended yet.
            throw new IllegalStateException("Trying to perform capture when preview session is not ready");
        }
    }

    public void switchCamera() {
        if (session != null) {
            session.switchCamera();
        } else {
            throw new IllegalStateException("Trying to switch camera when preview session is not ready");
        }
    }

    private class FocusOnTouchListener implements View.OnTouchListener {
        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(@NonNull View v, @NonNull MotionEvent event) {
            // Only the initial press triggers focus. The returned value tells the view whether the
            // session accepted the event; it is false with no session or when the camera is busy.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN && session != null) {
                float x = event.getX();
                float y = event.getY();
                int viewWidth = v.getWidth();
                int viewHeight = v.getHeight();
                return session.requestFocus(x, y, viewWidth, viewHeight);
            } else {
                return false;
            }
        }
    }
}
