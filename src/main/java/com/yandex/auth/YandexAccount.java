/*
 * An account record that is immutable except for its extra-data map. The constructor normalizes
 * the type string and defaults the affinity, so every instance holds a known type name and a
 * non-null affinity. Two text forms exist: toJson/fromJson for the whole account, which the
 * manager keeps as the current-account snapshot, and extraDataToJson/extraDataFromJson for the map
 * alone, which the manager stores as user data.
 */
package com.yandex.auth;

import android.accounts.Account;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * One account of the account manager: its name, x-token, legacy type and affinity, uid and the
 * free-form extra data that is kept beside it.
 */
public class YandexAccount implements Serializable {

    private static final long serialVersionUID = 3474921458532474573L;

    /**
     * Keys of the JSON made by toJson; renaming KEY_NAME makes stored snapshots unreadable, while
     * the other keys would fall back to defaults.
     */
    private static final String KEY_NAME = "name";
    private static final String KEY_XTOKEN = "xtoken";
    private static final String KEY_TYPE = "type";
    private static final String KEY_AFFINITY = "affinity";
    private static final String KEY_UID = "uid";
    private static final String KEY_EXTRA_DATA = "extra_data";

    @NonNull
    private final String mName;
    @Nullable
    private final String mXToken;
    @NonNull
    private final String mType;
    @NonNull
    private final String mAffinity;
    private final long mUid;
    @NonNull
    private final HashMap<String, String> mExtraData;

    public YandexAccount(@NonNull String name, @Nullable String xToken, @Nullable String type,
                         @Nullable String affinity, long uid, @Nullable Map<String, String> extraData) {
        mName = name;
        mXToken = xToken;
        // A round trip through the bit value: null or unknown strings become "login", and "team"
        // stays "team".
        mType = LegacyAccountType.toString(LegacyAccountType.from(type));
        // A null affinity becomes "prod", the lower-cased enum name.
        mAffinity = affinity == null ? AmTypes.Affinity.PROD.name().toLowerCase(Locale.US) : affinity;
        mUid = uid;
        // Copied, so the caller's map and this account don't share changes.
        mExtraData = extraData == null ? new HashMap<String, String>() : new HashMap<>(extraData);
    }

    public YandexAccount(@NonNull String name, @Nullable String xToken) {
        // With no type, affinity or extra data this gives type "login", affinity "prod" and uid 0.
        this(name, xToken, null, null, 0, null);
    }

    /**
     * Yandex logins match regardless of case, and "." and "-" in them are the same.
     */
    @NonNull
    public static String normalizeName(@NonNull String name) {
        // For example "Some.User" becomes "some-user".
        return name.toLowerCase(Locale.US).replace('.', '-');
    }

    @NonNull
    public String getName() {
        return mName;
    }

    @NonNull
    public String getNormalizedName() {
        return normalizeName(mName);
    }

    @Nullable
    public String getXToken() {
        return mXToken;
    }

    public boolean hasXToken() {
        // Besides null and empty, the literal "-" also counts as no token.
        return !TextUtils.isEmpty(mXToken) && !"-".equals(mXToken);
    }

    @NonNull
    public String getType() {
        return mType;
    }

    @NonNull
    public String getAffinity() {
        return mAffinity;
    }

    public long getUid() {
        return mUid;
    }

    /**
     * The live map: what is put into it is saved with the account by the next addAccount.
     */
    @NonNull
    public Map<String, String> getExtraData() {
        return mExtraData;
    }

    @NonNull
    public Account getAccount() {
        // A new system Account on each call, under the manager's account type.
        return new Account(mName, YandexAccountManager.ACCOUNT_TYPE);
    }

    @NonNull
    String extraDataToJson() {
        return new JSONObject(mExtraData).toString();
    }

    @NonNull
    static Map<String, String> extraDataFromJson(@Nullable String json) {
        Map<String, String> extraData = new HashMap<>();
        // Null or empty input gives an empty map.
        if (TextUtils.isEmpty(json)) {
            return extraData;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString turns non-string values into their string form.
                extraData.put(key, object.optString(key));
            }
        } catch (JSONException e) {
            // Malformed JSON drops anything read so far, so the result is all or nothing.
            extraData.clear();
        }
        return extraData;
    }

    @NonNull
    String toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put(KEY_NAME, mName);
            // With a null token org.json removes the key instead of storing null; fromJson's
            // isNull check reads a missing key back as null.
            object.put(KEY_XTOKEN, mXToken);
            object.put(KEY_TYPE, mType);
            object.put(KEY_AFFINITY, mAffinity);
            object.put(KEY_UID, mUid);
            // Extra data is nested as a JSON string, not an object, and fromJson parses it again
            // through extraDataFromJson.
            object.put(KEY_EXTRA_DATA, extraDataToJson());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return object.toString();
    }

    @Nullable
    static YandexAccount fromJson(@Nullable String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            // A missing name throws and yields null; a missing type, affinity, uid or extra data
            // falls back to the constructor's defaults.
            return new YandexAccount(
                    object.getString(KEY_NAME),
                    object.isNull(KEY_XTOKEN) ? null : object.getString(KEY_XTOKEN),
                    object.optString(KEY_TYPE, null),
                    object.optString(KEY_AFFINITY, null),
                    object.optLong(KEY_UID, 0),
                    extraDataFromJson(object.optString(KEY_EXTRA_DATA, null)));
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof YandexAccount)) {
            return false;
        }
        YandexAccount that = (YandexAccount) o;
        // All fields count, token and extra data included, so two reads of one account differ once
        // anything stored changes.
        return mUid == that.mUid
                && mName.equals(that.mName)
                && TextUtils.equals(mXToken, that.mXToken)
                && mType.equals(that.mType)
                && mAffinity.equals(that.mAffinity)
                && mExtraData.equals(that.mExtraData);
    }

    @Override
    public int hashCode() {
        int result = mName.hashCode();
        result = 31 * result + (mXToken != null ? mXToken.hashCode() : 0);
        result = 31 * result + mType.hashCode();
        result = 31 * result + mAffinity.hashCode();
        result = 31 * result + (int) (mUid ^ (mUid >>> 32));
        result = 31 * result + mExtraData.hashCode();
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        // The token itself is left out; only whether one is present shows.
        return "YandexAccount{name=" + mName + ", type=" + mType + ", affinity=" + mAffinity
                + ", uid=" + mUid + ", hasXToken=" + hasXToken() + '}';
    }
}
