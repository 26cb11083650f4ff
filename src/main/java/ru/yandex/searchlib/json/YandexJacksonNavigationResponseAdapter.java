/*
 * Turns the navigation DTO parsed by JacksonAdapterInternal into a NavigationResponse; only
 * reading is supported. Query is required, while the package and title-group lists are normalized
 * so that absent, empty or fully filtered input becomes null rather than an empty list.
 */
package ru.yandex.searchlib.json;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import ru.yandex.searchlib.json.jackson.dto.NavigationResponseJson;
import ru.yandex.searchlib.navigation.NavigationResponse;

class YandexJacksonNavigationResponseAdapter implements JsonAdapter<NavigationResponse> {

    @Nullable
    @Override
    public NavigationResponse fromJson(@NonNull InputStream inputStream) throws IOException, JsonException {
        NavigationResponseJson responseJson = JacksonAdapterInternal.get().parse(inputStream, NavigationResponseJson.class);
        // Url is not checked and may reach NavigationResponse as null.
        if (responseJson == null || responseJson.Query == null) {
            throw new JsonException();
        }

        final List<NavigationResponse.Package> packages;
        // Soft entries map one-to-one by Id and Name; none is filtered out.
        if (responseJson.Soft != null && !responseJson.Soft.isEmpty()) {
            packages = new ArrayList<>(responseJson.Soft.size());
            for (NavigationResponseJson.SoftJson softJson : responseJson.Soft) {
                packages.add(new NavigationResponse.Package(softJson.Id, softJson.Name));
            }
        } else {
            packages = null;
        }

        final List<NavigationResponse.GeneralTitlesGroup> generalTitles;
        if (responseJson.GeneralSoftGroup != null && !responseJson.GeneralSoftGroup.isEmpty()) {

            List<NavigationResponse.GeneralTitlesGroup> tempGroup =
                    new ArrayList<>(responseJson.GeneralSoftGroup.size());

            for (NavigationResponseJson.GeneralSoftGroupJson softJson : responseJson.GeneralSoftGroup) {
                // Groups without titles are dropped: from group a with titles [x] and group b with
                // titles [] only group a remains.
                if (softJson.Titles != null && !softJson.Titles.isEmpty()) {
                    tempGroup.add(new NavigationResponse.GeneralTitlesGroup(
                            softJson.Group, softJson.Titles));
                }
            }

            // If every group was dropped, generalTitles is null, the same as when no groups came
            // at all.
            if (!tempGroup.isEmpty()) {
                generalTitles = tempGroup;
            } else {
                generalTitles = null;
            }


        } else {
            generalTitles = null;
        }

        return new NavigationResponse(responseJson.Query, responseJson.Url, packages, generalTitles);
    }

    /**
     * Serializing is unsupported; both toJson overloads throw UnsupportedOperationException.
     */
    @Nullable
    @Override
    public String toJson(@NonNull NavigationResponse object) throws IOException, JsonException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void toJson(@NonNull NavigationResponse object,
                       @NonNull OutputStream outputStream) throws IOException, JsonException {
        throw new UnsupportedOperationException();
    }
}
