/*
 * Keeps a lazily built full-screen TextView that explains the camera permission. The view is added
 * to the injected content view on the first show and only toggled between visible and gone
 * afterwards. The click listener is stored so it reaches the view whether it is set before or
 * after the view exists.
 */
package com.yandex.imagesearch;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * The overlay that asks for the camera permission. It is added to the content view on first show
 * and a tap on it goes to the listener.
 */
@ImageSearchActivityScope
public class CameraPermissionViewController {

    @NonNull
    private final ViewGroup contentView;
    /**
     * Null until the first show; hide and setOnClickListener have to cope with that.
     */
    @Nullable
    private TextView permissionView;
    @Nullable
    private View.OnClickListener onClickListener;

    @Inject
    CameraPermissionViewController(@Named("ContentView") @NonNull ViewGroup contentView) {
        this.contentView = contentView;
    }

    public void show() {
        getPermissionView().setVisibility(View.VISIBLE);
    }

    public void hide() {
        // Before the first show there is nothing to hide, and hide does not create the view just
        // to hide it.
        if (permissionView != null) {
            permissionView.setVisibility(View.GONE);
        }
    }

    /**
     * Null removes the listener.
     */
    public void setOnClickListener(@Nullable View.OnClickListener listener) {
        // Kept for a view not yet built, and applied at once to one that already exists.
        onClickListener = listener;
        if (permissionView != null) {
            permissionView.setOnClickListener(listener);
        }
    }

    @NonNull
    private TextView getPermissionView() {
        // Built only once; later calls return the same view already in the layout.
        if (permissionView == null) {
            final TextView view = new TextView(contentView.getContext());
            view.setText(R.string.permission_camera_description);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(ContextCompat.getColor(contentView.getContext(), android.R.color.white));
            view.setBackgroundColor(ContextCompat.getColor(contentView.getContext(), R.color.fade_background_color));
            // Picks up any listener set before the view existed.
            view.setOnClickListener(onClickListener);
            // Appended as the last child and matching the parent on both axes, using FrameLayout
            // params.
            contentView.addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            permissionView = view;
        }
        return permissionView;
    }
}
