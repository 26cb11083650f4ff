/*
 * Builds the URL-encoded form body for a create-order request. A Gson instance with type adapters
 * for the user, passenger and request-data models turns each of them into JSON. Each JSON string
 * is URL-encoded, and five name=value pairs are joined with '&' under fixed names. convert is the
 * untyped entry point and casts its input to AeroexpressRequest, so any other type throws
 * ClassCastException.
 */
package ru.yandex.rasp.api.aeroexpress;

import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

import ru.yandex.rasp.model.adapters.AeroexpressRequestDataTypeAdapter;
import ru.yandex.rasp.model.adapters.PersonalInfoTypeAdapter;
import ru.yandex.rasp.model.adapters.UserInfoTypeAdapter;
import ru.yandex.rasp.model.aeroexpress.AeroexpressRequestData;
import ru.yandex.rasp.model.aeroexpress.PersonalInfo;
import ru.yandex.rasp.model.aeroexpress.UserInfo;

public class AeroexpressRequestConverter implements Converter {
    @NonNull
    private final Gson gson =
            new GsonBuilder().registerTypeAdapter(UserInfo.class, new UserInfoTypeAdapter())
                    .registerTypeAdapter(PersonalInfo.class, new PersonalInfoTypeAdapter())
                    .registerTypeAdapter(AeroexpressRequestData.class, new AeroexpressRequestDataTypeAdapter())
                    .create();

    // Form values must be URL-encoded so JSON characters like '&' or '+' survive
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so the checked exception is not expected and
            // is rethrown as an AssertionError.
            throw new AssertionError(e);
        }
    }

    public RequestBody toRequestBody(@NonNull AeroexpressRequest request) {
        String requestDataParam = encode(gson.toJson(request.getRequestData()));
        String userInfoParam = encode(gson.toJson(request.getUserInfo()));
        // The one-element list becomes a JSON array, and each element is written by
        // PersonalInfoTypeAdapter.
        String personalInfoParam = encode(gson.toJson(request.getPersonalInfoList()));

        List<String> params = new ArrayList<>(5);
        // Station ids are plain numbers, so they are added without encoding.
        params.add("station_from=" + String.valueOf(request.getStationFrom()));
        params.add("station_to=" + String.valueOf(request.getStationTo()));
        params.add("user_info=" + userInfoParam);
        params.add("request_data=" + requestDataParam);
        params.add("personal_info_data=" + personalInfoParam);


        // The result looks like
        // "station_from=1&station_to=2&user_info=%7B...%7D&request_data=...&personal_info_data=%5B...%5D".
        // The fields appear in the order they were added to the list.
        String requestBodyStr = TextUtils.join("&", params);
        return RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), requestBodyStr);
    }

    @Override
    public Object convert(@NonNull Object value) throws IOException {
        return toRequestBody((AeroexpressRequest) value);
    }
}
