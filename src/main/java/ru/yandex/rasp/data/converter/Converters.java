/*
 * Converts model objects to and from the string and byte forms they are stored in. These forms are
 * JSON text built with org.json, tariff entries encoded one at a time with Gson, and Java object
 * serialization for Subtype and ArrayList values. Each toX method writes the exact shape its
 * matching fromX method reads, so key names and nesting must change in pairs. Null input generally
 * gives null output, and parse or I/O failures are logged and returned as null rather than thrown.
 * Platforms hold their tracks as an inner JSON string, so tracks are encoded twice.
 */
package ru.yandex.rasp.data.converter;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.yandex.rasp.data.model.AccessorySellingInfo;
import ru.yandex.rasp.data.model.Platform;
import ru.yandex.rasp.data.model.SellingInfo;
import ru.yandex.rasp.data.model.Subtype;
import ru.yandex.rasp.data.model.SuburbanSellingType;
import ru.yandex.rasp.data.model.Track;
import ru.yandex.rasp.data.model.TrainTariff;
import ru.yandex.rasp.data.model.TripSegment;

import timber.log.Timber;

/**
 * Holds only static members and is used through the class name.
 */
public abstract class Converters {

    /**
     * Empty or null input gives null. The stored object must have a "type" string, and a "tariffs"
     * array when the type is TRAIN.
     */
    public static SellingInfo sellingInfoFromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            SellingInfo sellingInfo = new SellingInfo();
            if (!jsonObject.has("type")) { //values stored without a type can't be parsed
                return null;
            }
            sellingInfo.setTypeName(jsonObject.getString("type"));
            // Tariffs are read only for TRAIN, and other types come back with no tariffs set. A
            // TRAIN value missing "tariffs" throws here, and the method returns null.
            if (sellingInfo.getType() == SuburbanSellingType.TRAIN) {
                sellingInfo.setTrainTariffs(tariffsFromJsonArray(TrainTariff.class, jsonObject.getJSONArray("tariffs")));
            }
            return sellingInfo;
        } catch (JSONException e) {
            Timber.e(e);
        }
        return null;
    }

    /**
     * Writes "type" from getTypeName and, for TRAIN only, a "tariffs" array, which is the shape
     * sellingInfoFromJson needs. A TRAIN value with null tariffs still gets an empty array, so it
     * reads back as an empty list.
     */
    public static String sellingInfoToJson(SellingInfo sellingInfo) {
        if (sellingInfo == null) {
            return null;
        }

        try {
            JSONObject sellingInfoJson = new JSONObject();
            sellingInfoJson.put("type", sellingInfo.getTypeName());
            if (sellingInfo.getType() == SuburbanSellingType.TRAIN) {
                sellingInfoJson.put("tariffs", tariffsToJsonArray(sellingInfo.getTrainTariffs()));
            }
            return sellingInfoJson.toString();
        } catch (JSONException e) {
            Timber.e(e);
        }
        return null;
    }

    /**
     * Empty or null input gives null. The "tariffs" array is required; without it the
     * JSONException is logged and null is returned.
     */
    public static AccessorySellingInfo accessorySellingInfoFromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray tariffsJsonArray = jsonObject.getJSONArray("tariffs");
            AccessorySellingInfo accessorySellingInfo = new AccessorySellingInfo();
            accessorySellingInfo.setTrainTariffs(tariffsFromJsonArray(TrainTariff.class, tariffsJsonArray));
            return accessorySellingInfo;
        } catch (JSONException e) {
            Timber.e(e);
        }
        return null;
    }

    /**
     * Writes the {"tariffs": [...]} object that accessorySellingInfoFromJson reads. Null tariffs
     * become an empty array, so they read back as an empty list rather than null.
     */
    public static String accessorySellingInfoToJson(AccessorySellingInfo sellingInfo) {
        if (sellingInfo == null) {
            return null;
        }

        try {
            JSONObject sellingInfoJson = new JSONObject();
            sellingInfoJson.put("tariffs", tariffsToJsonArray(sellingInfo.getTrainTariffs()));
            return sellingInfoJson.toString();
        } catch (JSONException e) {
            Timber.e(e);
        }
        return null;
    }

    /**
     * Each tariff becomes a Gson JSON string stored as a string element, not as a nested object,
     * so a list of two tariffs gives an array of two quoted JSON texts. A null list gives an empty
     * array. The list is untyped, so any object Gson can write is accepted.
     */
    public static JSONArray tariffsToJsonArray(List trainTariffs) {
        JSONArray jsonArray = new JSONArray();
        Gson gson = new Gson();
        if (trainTariffs != null) {
            for (Object trainTariff: trainTariffs) {
                jsonArray.put(gson.toJson(trainTariff));
            }
        }
        return jsonArray;
    }

    /**
     * Reverses tariffsToJsonArray: each element is read as a string and parsed by Gson into clazz.
     * An empty array gives an empty list, and a JSONException while reading an element passes to
     * the caller, which logs it.
     */
    private static List tariffsFromJsonArray(Class clazz, JSONArray jsonObject) throws JSONException {
        List trainTariffs = new ArrayList();
        Gson gson = new Gson();
        for (int i = 0; i < jsonObject.length(); i++) {
            trainTariffs.add(gson.fromJson(jsonObject.getString(i), clazz));
        }
        return trainTariffs;
    }


    /**
     * Empty and null lists both give null, not "[]", so an empty list reads back from
     * longListFromJson as null. Example: [3, 7] gives "[3,7]".
     */
    public static String longListToJson(List<Long> longList) {
        if (longList == null || longList.isEmpty()) {
            return null;
        }
        JSONArray jsonArray = new JSONArray();
        for (Long l : longList) {
            jsonArray.put(l);
        }
        return jsonArray.toString();
    }

    /**
     * Unlike longListToJson, an empty list gives "[]" and only null gives null.
     */
    public static String listToJson(List<String> stringList) {
        if (stringList == null) {
            return null;
        }

        return new JSONArray(stringList).toString();
    }

    /**
     * Elements are read with getLong, and any element that cannot be read as a long makes the
     * whole result null.
     */
    public static List<Long> longListFromJson(final String longListJson) {
        if (TextUtils.isEmpty(longListJson)) {
            return null;
        }
        try {
            JSONArray jsonArray = new JSONArray(longListJson);
            List<Long> longList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                longList.add(jsonArray.getLong(i));
            }
            return longList;
        } catch (JSONException e) {
            Timber.e(e);
            return null;
        }
    }

    /**
     * Only null is checked up front. An empty string fails to parse, is logged, and also gives
     * null.
     */
    public static List<String> stringListFromJson(final String listJson) {
        if (listJson == null) {
            return null;
        }
        try {
            List<String> stringList = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(listJson);
            for (int i = 0; i < jsonArray.length(); i++) {
                // Every double quote is stripped from each element, so a stored value a"b reads
                // back as ab.
                stringList.add(jsonArray.getString(i).replace("\"", ""));
            }
            return stringList;
        } catch (JSONException e) {
            Timber.e(e);
            return null;
        }
    }

    /**
     * Restores a Subtype written by subtypeToBytes. An empty array or unreadable bytes give null,
     * and bytes holding another class fail the cast with ClassCastException.
     */
    public static Subtype subtypeFromBytes(final byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        return (Subtype) deserializeObject(bytes);
    }

    public static byte[] subtypeToBytes(final Subtype subtype) {
        if (subtype == null) {
            return null;
        }
        return serializeObject(subtype);
    }

    /**
     * Returns the list serializeArrayList stored, as a raw ArrayList whose elements callers must
     * cast.
     */
    public static ArrayList deserializeArrayList(final byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        return (ArrayList) deserializeObject(bytes);
    }

    /**
     * Elements must be Serializable. Otherwise the write fails and null is returned.
     */
    public static byte[] serializeArrayList(final ArrayList arrayList) {
        if (arrayList == null) {
            return null;
        }
        return serializeObject(arrayList);
    }

    /**
     * Text that BigDecimal cannot parse, such as an empty string, gives null after the stack trace
     * is printed.
     */
    public static BigDecimal bigDecimalFromString(final String decimalString) {
        if (decimalString == null) {
            return null;
        }
        try {
            return new BigDecimal(decimalString);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Uses toString, which keeps scale, so "1.50" round-trips as 1.50 and "1E+3" as 1E+3.
     */
    public static String bigDecimalToString(final BigDecimal decimal) {
        return decimal == null ? null : decimal.toString();
    }

    /**
     * Reads one object with Java deserialization. A missing class or a stream error, including the
     * one an empty array causes, gives null.
     */
    @SuppressWarnings("SameParameterValue")
    private static Object deserializeObject(final byte[] bytes) {
        try {
            try (
                    ByteArrayInputStream byteStream = new ByteArrayInputStream(bytes);
                    ObjectInputStream objectStream = new ObjectInputStream(byteStream)
            ) {
                return objectStream.readObject();
            }
        } catch (ClassNotFoundException | IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes one object with Java serialization and returns its bytes. An IOException, such as one
     * from a non-Serializable object, gives null.
     */
    private static byte[] serializeObject(final Object object) {
        try {
            try (
                    ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
                    ObjectOutputStream objectStream = new ObjectOutputStream(byteStream)
            ) {
                objectStream.writeObject(object);
                return byteStream.toByteArray();
            }
        } catch (IOException e) {
            e.fillInStackTrace();
            return null;
        }
    }

    /**
     * Null gives null and an empty list gives "[]". Each platform stores its number plus its
     * tracks as a nested JSON string, which platformsFromJson reads with optString. Null tracks
     * leave the key out and read back as null. isChoose is not stored.
     */
    public static String platformsToJson(final List<Platform> platforms) {
        if (platforms == null) {
            return null;
        }
        try {
            final JSONArray platformsArray = new JSONArray();
            for (final Platform platform : platforms) {
                final JSONObject platformObject = new JSONObject();
                platformObject.put("platform", platform.getPlatformNumber());
                // The nested value is text, not an array. Example:
                // {"platform":"2","tracks":"[{\"track_name\":\"a\",\"order\":1}]"}.
                platformObject.put("tracks", tracksToJson(platform.getTracks()));
                platformsArray.put(platformObject);
            }
            return platformsArray.toString();
        } catch (JSONException e) {
            Timber.e(e);
        }
        return null;
    }

    /**
     * Empty or null input gives null. A platform whose tracks string is malformed still loads with
     * null tracks, because tracksFromJson logs the error and returns null instead of throwing.
     */
    public static List<Platform> platformsFromJson(final String platformsJson) {
        if (TextUtils.isEmpty(platformsJson)) {
            return null;
        }
        try {
            final JSONArray platformsJsonArray = new JSONArray(platformsJson);
            final List<Platform> platforms = new ArrayList<>();
            for (int i = 0; i < platformsJsonArray.length(); i++) {
                final JSONObject platformObject = platformsJsonArray.getJSONObject(i);
                // Each element needs "platform"; a missing "tracks" gives null tracks. One missing
                // "platform" key makes the whole list null.
                platforms.add(new Platform(
                        platformObject.getString("platform"),
                        tracksFromJson(platformObject.optString("tracks", null))
                ));
            }
            return platforms;
        } catch (JSONException e) {
            Timber.e(e);
        }
        return null;
    }

    /**
     * Each element needs "track_name" and an int "order". One bad element makes the whole result
     * null.
     */
    public static List<Track> tracksFromJson(final String tracksJson) {
        if (TextUtils.isEmpty(tracksJson)) {
            return null;
        }
        try {
            final JSONArray tracksJsonArray = new JSONArray(tracksJson);
            final List<Track> tracks = new ArrayList<>();
            for (int i = 0; i < tracksJsonArray.length(); i++) {
                final JSONObject trackObject = tracksJsonArray.getJSONObject(i);
                tracks.add(new Track(trackObject.getString("track_name"), trackObject.getInt("order")));
            }
            return tracks;
        } catch (JSONException e) {
            Timber.e(e);
        }
        return null;
    }

    /**
     * Keys track_name and order must match the ones tracksFromJson reads, and null input gives
     * null.
     */
    private static String tracksToJson(final List<Track> tracks) {
        if (tracks == null) {
            return null;
        }
        try {
            final JSONArray tracksArray = new JSONArray();
            for (final Track track : tracks) {
                final JSONObject trackObject = new JSONObject();
                trackObject.put("track_name", track.getTrack());
                trackObject.put("order", track.getOrder());
                tracksArray.put(trackObject);
            }
            return tracksArray.toString();
        } catch (JSONException e) {
            Timber.e(e);
        }
        return null;
    }

    /**
     * Stores only each point's title. Null and empty lists both give null, so an empty list reads
     * back as null.
     */
    public static String transferPointsToJson(List<TripSegment.TransferPoint> transferPoints) {
        if (transferPoints == null || transferPoints.isEmpty()) {
            return null;
        }
        try {
            final JSONArray pointsArray = new JSONArray();
            for (TripSegment.TransferPoint transferPoint : transferPoints) {
                final JSONObject pointObject = new JSONObject();
                pointObject.put("title", transferPoint.getTitle());
                pointsArray.put(pointObject);
            }
            return pointsArray.toString();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Each element must have "title". A single missing title is logged and makes the whole result
     * null.
     */
    public static List<TripSegment.TransferPoint> transferPointsFromJson(final String transferPointsJson) {
        if (TextUtils.isEmpty(transferPointsJson)) {
            return null;
        }
        try {
            final JSONArray pointsJsonArray = new JSONArray(transferPointsJson);
            final List<TripSegment.TransferPoint> tracks = new ArrayList<>();
            for (int i = 0; i < pointsJsonArray.length(); i++) {
                final JSONObject pointObject = pointsJsonArray.getJSONObject(i);
                tracks.add(new TripSegment.TransferPoint(pointObject.getString("title")));
            }
            return tracks;
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
