/*
 * Single-method callback that takes a non-null Uri and returns a boolean.
 */
package com.yandex.alicekit.core.interfaces;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.yandex.alicekit.core.annotations.PublicApi;

@PublicApi
public interface UriHandler {

    boolean handleUri(@NonNull Uri uri);

}
