package ru.yandex.searchlib.informers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.searchlib.network2.Response;

/**
 * A response holding the answers of several informers, looked up by informer id.
 */
public interface CombinableInformersResponse extends Response {

    @Nullable
    <T> T getInformer(@NonNull String informerId);
}
