/*
 * Checked exception raised when no content provider client can be acquired for a URI, as
 * ContentQueryWrapper.call does.
 */
package ru.yandex.searchlib;

import androidx.annotation.NonNull;

public class ContentProviderNotFoundException extends Exception {

    public ContentProviderNotFoundException(@NonNull String message) {
        super(message);
    }

    public ContentProviderNotFoundException(@NonNull Throwable cause) {
        super(cause);
    }

}
