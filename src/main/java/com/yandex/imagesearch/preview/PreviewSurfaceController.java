/*
 * Wraps a Surface used as a camera preview output, with a destroy hook.
 */
package com.yandex.imagesearch.preview;

import android.view.Surface;

import androidx.annotation.NonNull;

public interface PreviewSurfaceController {
    @NonNull
    Surface getSurface();

    void destroy();
}
