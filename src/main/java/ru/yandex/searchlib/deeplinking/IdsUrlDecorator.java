/*
 * Supplies uuid and did query parameters from an IdsProvider, and the constructor can switch each
 * one on or off. Values are fetched on every getParams call. Null or empty ids are left out, so
 * the result holds zero, one or two entries.
 */
package ru.yandex.searchlib.deeplinking;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import java.util.Map;

import ru.yandex.searchlib.IdsProvider;

public class IdsUrlDecorator extends UrlParamsDecorator {

    @NonNull
    private final IdsProvider idsProvider;
    private final boolean withUuid;
    private final boolean withDID;

    /**
     * The one-argument form enables both parameters.
     */
    public IdsUrlDecorator(@NonNull final IdsProvider idsProvider) {
        this(idsProvider, true, true);
    }

    public IdsUrlDecorator(@NonNull final IdsProvider idsProvider, final boolean withUuid, final boolean withDID) {
        this.idsProvider = idsProvider;
        this.withUuid = withUuid;
        this.withDID = withDID;
    }

    @NonNull
    @Override
    protected Map<String, String> getParams() {
        Map<String, String> result = new ArrayMap<>(2);
        if (withUuid) {
            String uuid = idsProvider.getUuid();
            if (!TextUtils.isEmpty(uuid)) {
                result.put("uuid", uuid);
            }
        }
        if (withDID) {
            String did = idsProvider.getClid();
            if (!TextUtils.isEmpty(did)) {
                result.put("did", did);
            }
        }
        return result;
    }

}
