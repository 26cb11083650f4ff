/*
 * Maps three search item kinds, application, example and suggest items, to and from their Jackson
 * DTOs. Reading needs the target class: getJsonClass picks the DTO class, Jackson parses into it,
 * and fromJsonToObject turns it back into the item. Writing goes through toJsonObject, which keeps
 * the extra fields only for application items and reduces the rest to title and url. The
 * one-argument fromJson and the stream toJson throw UnsupportedOperationException. Lookups on read
 * compare classes exactly, so subclasses of the item or DTO types are not matched.
 */
package ru.yandex.searchlib.json;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import ru.yandex.searchlib.items.ApplicationSearchItem;
import ru.yandex.searchlib.items.BaseSearchItem;
import ru.yandex.searchlib.items.ExampleSearchItem;
import ru.yandex.searchlib.items.SuggestSearchItem;
import ru.yandex.searchlib.json.jackson.dto.history.ApplicationSearchItemJson;
import ru.yandex.searchlib.json.jackson.dto.history.ExampleSearchItemJson;
import ru.yandex.searchlib.json.jackson.dto.history.SearchItemJson;
import ru.yandex.searchlib.json.jackson.dto.history.SuggestSearchItemJson;

class JacksonSearchItemAdapter<T extends BaseSearchItem> implements TypedJsonAdapter<T> {

    // TODO: move into factory?
    @Nullable
    private T fromJsonToObject(final SearchItemJson json) {
        if (ApplicationSearchItemJson.class.equals(json.getClass())) {
            ApplicationSearchItemJson appJson = (ApplicationSearchItemJson)json;
            return (T)new ApplicationSearchItem(
                appJson.Title,
                appJson.Url,
                appJson.PackageName,
                appJson.ActivityName,
                appJson.AppLabel
            );
        } else
        if (ExampleSearchItemJson.class.equals(json.getClass())) {
            return (T)new ExampleSearchItem(
                    json.Title,
                    json.Url
            );
        } else
        if (SuggestSearchItemJson.class.equals(json.getClass())) {
            return (T)new SuggestSearchItem(
                    json.Title,
                    json.Url
            );
        }

        return null;
    }

    @Nullable
    private Class<? extends SearchItemJson> getJsonClass(final Class<T> objectClass) {
        if (ApplicationSearchItem.class.equals(objectClass)) {
            return ApplicationSearchItemJson.class;
        } else
        if (ExampleSearchItem.class.equals(objectClass)) {
            return ExampleSearchItemJson.class;
        } else
        if (SuggestSearchItem.class.equals(objectClass)) {
            return SuggestSearchItemJson.class;
        }

        return null;
    }

    @NonNull
    private SearchItemJson toJsonObject(final BaseSearchItem searchItem) {
        if (searchItem instanceof ApplicationSearchItem) {
            ApplicationSearchItem appsi = (ApplicationSearchItem)searchItem;
            return new ApplicationSearchItemJson(
                    appsi.getTitle(),
                    appsi.getUrl(),
                    appsi.getPackageName(),
                    appsi.getActivityName(),
                    appsi.getAppLabel()
            );
        } else {
            return new SearchItemJson(
                    searchItem.getTitle(),
                    searchItem.getUrl()
            );
        }
    }

    @Nullable
    @Override
    public T fromJson(@NonNull final InputStream jsonInputStream) throws IOException, JsonException {
        // Without a target class there is no way to pick which DTO to parse into.
        throw new UnsupportedOperationException();
    }

    @Nullable
    @Override
    public T fromJson(@NonNull final InputStream jsonInputStream, @NonNull final Class<T> objectClass) throws IOException, JsonException {
        // Example: objectClass SuggestSearchItem.class selects SuggestSearchItemJson, the stream
        // is parsed into it, and a SuggestSearchItem with its title and url is returned.
        final Class<? extends SearchItemJson> jsonClass = getJsonClass(objectClass);

        if (jsonClass == null) {
            throw new JsonException("No suitable search item for class: " + objectClass);
        }

        final SearchItemJson json = JacksonAdapterInternal.get().parse(jsonInputStream, jsonClass);
        return fromJsonToObject(json);
    }

    @Nullable
    @Override
    public String toJson(@NonNull final T object) throws IOException, JsonException {
        final SearchItemJson json = toJsonObject(object);
        // write(Object) uses the runtime class, so an ApplicationSearchItemJson is written with
        // its app fields, not only the base ones.
        return JacksonAdapterInternal.get().write(json);
    }

    @Override
    public void toJson(@NonNull final T object, @NonNull final OutputStream outputStream) throws IOException, JsonException {
        throw new UnsupportedOperationException();
    }
}
