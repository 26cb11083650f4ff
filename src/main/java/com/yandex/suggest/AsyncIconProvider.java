package com.yandex.suggest;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * An icon provider whose icon arrives later, through the listener.
 */
@Deprecated
public interface AsyncIconProvider extends IconProvider {

    void setListener(@NonNull final Listener listener);

    void dismiss();

    interface Listener {

        void onIconLoaded(@Nullable Drawable icon);
    }

}
