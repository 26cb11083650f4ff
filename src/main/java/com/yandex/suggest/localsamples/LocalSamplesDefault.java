/*
 * Reads the default samples from the string-array resource local_samples on each call and wraps
 * them as a fixed-size list backed by the fetched array.
 */
package com.yandex.suggest.localsamples;

import android.content.res.Resources;

import androidx.annotation.NonNull;

import com.yandex.suggest.R;

import java.util.Arrays;
import java.util.List;

public class LocalSamplesDefault implements LocalSamples {
    @NonNull
    private Resources resources;

    public LocalSamplesDefault(@NonNull final Resources resources) {
        this.resources = resources;
    }

    @Override
    @NonNull
    public List<String> getSamples() {
        return Arrays.asList(resources.getStringArray(R.array.local_samples));
    }
}
