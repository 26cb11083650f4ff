package com.yandex.imagesearch;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import androidx.annotation.NonNull;

/**
 * A SurfaceTextureListener that does nothing, so subclasses override only the calls they need.
 */
public class SurfaceTextureListenerStub implements TextureView.SurfaceTextureListener {

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
    }

    /**
     * Returns true, so the texture view releases the surface itself.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
    }
}
