/*
 * Holds the inputs of one create-order call in final fields. AeroexpressRequestConverter turns
 * them into a form body for AeroexpressService.createOrder. Station ids are kept as longs, and the
 * single passenger is wrapped in a one-element list, so the personal_info_data field is serialized
 * as a JSON array.
 */
package ru.yandex.rasp.api.aeroexpress;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

import ru.yandex.rasp.model.aeroexpress.AeroexpressRequestData;
import ru.yandex.rasp.model.aeroexpress.PersonalInfo;
import ru.yandex.rasp.model.aeroexpress.UserInfo;
import ru.yandex.rasp.util.rx.Optional;

public class AeroexpressRequest {
    private final long stationFrom;
    private final long stationTo;

    @NonNull
    private final UserInfo userInfo;

    @NonNull
    private final List<PersonalInfo> personalInfoList;

    @NonNull
    private final AeroexpressRequestData requestData;

    @NonNull
    private final String optionalValue;

    public AeroexpressRequest(
            long stationFrom,
            long stationTo,
            @NonNull UserInfo userInfo,
            @NonNull PersonalInfo personalInfo,
            @NonNull AeroexpressRequestData requestData,
            @NonNull Optional<String> optionalValue) {
        this.stationFrom = stationFrom;
        this.stationTo = stationTo;
        this.userInfo = userInfo;
        // A singleton list cannot be resized, so callers of getPersonalInfoList cannot add
        // passengers to it.
        this.personalInfoList = Collections.singletonList(personalInfo);
        this.requestData = requestData;
        // An empty Optional is stored as null, which is why getOptionalValue is marked @Nullable.
        this.optionalValue = optionalValue.orElse(null);
    }

    public long getStationFrom() {
        return stationFrom;
    }

    public long getStationTo() {
        return stationTo;
    }

    @NonNull
    public UserInfo getUserInfo() {
        return userInfo;
    }

    @NonNull
    public List<PersonalInfo> getPersonalInfoList() {
        return personalInfoList;
    }

    @NonNull
    public AeroexpressRequestData getRequestData() {
        return requestData;
    }

    @Nullable
    public String getOptionalValue() {
        return optionalValue;
    }
}
