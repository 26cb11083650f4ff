/*
 * Contract for acting on a deep link uri with optional extras, reporting the outcome as a boolean.
 */
package ru.yandex.searchlib.deeplinking;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface DeepLinkHandler {

    boolean handle(@NonNull Context context, @NonNull Uri uri, @Nullable Bundle extras);
}
