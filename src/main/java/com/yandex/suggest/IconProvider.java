/*
 * Supplies a Drawable on request; callers must accept a null result.
 */
package com.yandex.suggest;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

public interface IconProvider {

    @Nullable
    Drawable getIcon();
}
