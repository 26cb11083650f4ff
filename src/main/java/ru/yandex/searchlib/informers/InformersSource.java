/*
 * An informers configuration that can also build the network request for given ids, whose reply
 * the supplied JSON adapter parses into a combinable response.
 */
package ru.yandex.searchlib.informers;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.yandex.searchlib.network2.Request;

import java.util.Collection;

import ru.yandex.searchlib.json.JsonAdapter;

public interface InformersSource<T extends CombinableInformersResponse> extends InformersConfig {

    @WorkerThread
    @NonNull
    Request<T> createRequest(@NonNull JsonAdapter<T> jsonAdapter, @NonNull Collection<String> ids);

}
