/*
 * Checked exception for a failed image load, optionally carrying the underlying cause.
 */
package com.yandex.suggest.image;

import androidx.annotation.Nullable;

public class ImageLoadingException extends Exception {

    public ImageLoadingException() {
    }

    public ImageLoadingException(@Nullable Throwable cause) {
        super(cause);
    }
}
