package com.yandex.suggest;

import androidx.annotation.NonNull;

/**
 * Listener declares no methods, so implementations cannot call back through it.
 */
@Deprecated
public interface AsyncIconProvider extends IconProvider {

    void setListener(@NonNull final Listener listener);

    void dismiss();

    interface Listener {

    }

}
