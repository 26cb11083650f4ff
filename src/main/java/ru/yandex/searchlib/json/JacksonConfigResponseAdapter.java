/*
 * Reads a config response into the ConfigResponseJson DTO, checks the nested SearchLib.InstallType
 * and builds a ConfigResponse from it. Any missing, empty or unrecognised install type raises
 * JsonException instead of returning null. Serialization is unsupported: both toJson methods throw
 * UnsupportedOperationException.
 */
package ru.yandex.searchlib.json;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import ru.yandex.searchlib.config.ConfigResponse;
import ru.yandex.searchlib.json.jackson.dto.ConfigResponseJson;

class JacksonConfigResponseAdapter implements JsonAdapter<ConfigResponse> {

    @Nullable
    @Override
    public ConfigResponse fromJson(@NonNull final InputStream jsonInputStream) throws IOException, JsonException {
        final ConfigResponseJson json = JacksonAdapterInternal.get().parse(jsonInputStream, ConfigResponseJson.class);

        // Covers a JSON null body and an object with no SearchLib member, for example {} gives
        // SearchLib null.
        if (json == null || json.SearchLib == null) {
            throw new JsonException("Searchlib is null");
        }

        // TextUtils.isEmpty rejects both a missing value and an empty string.
        if (TextUtils.isEmpty(json.SearchLib.InstallType)) {
            throw new JsonException("InstallType is null");
        }

        // Which values count as valid is decided by ConfigResponse.
        if (!ConfigResponse.isValidInstallType(json.SearchLib.InstallType)) {
            throw new JsonException("Invalid InstallType");
        }

        return new ConfigResponse(json.SearchLib.InstallType);
    }

    @Nullable
    @Override
    public String toJson(@NonNull final ConfigResponse object) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void toJson(@NonNull final ConfigResponse object, @NonNull final OutputStream outputStream) throws IOException, JsonException {
        throw new UnsupportedOperationException();
    }
}
