/*
 * Experiment flag whose default and looked-up values are android.net.Uri objects.
 */
package com.yandex.suggest.experiments;

import android.net.Uri;

import androidx.annotation.NonNull;

public class UriFlag extends ExperimentFlag<Uri> {

    public UriFlag(@NonNull final String key, @NonNull final Uri defaultValue) {
        super(key, defaultValue);
    }
}
