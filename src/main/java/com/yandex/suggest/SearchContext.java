/*
 * Parcelable view of a search context that exposes its query text, which may be null.
 */
package com.yandex.suggest;

import android.os.Parcelable;

import androidx.annotation.Nullable;

public interface SearchContext extends Parcelable {

    @Nullable
    String getQueryText();

}
