/*
 * Converts model values to and from forms that can be stored in single fields. Decimals become
 * strings, facility lists and subtypes become Java-serialized byte arrays, and selling info and
 * transfer points become JSON text. Each public method has an inverse, maps null input to null,
 * and returns null instead of throwing when parsing, JSON building or stream I/O fails. The
 * private serialize/deserialize pair is shared by all four byte-array converters, so stored bytes
 * can only be read back while the written classes are still on the classpath in a compatible form.
 */
package ru.yandex.rasp.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.yandex.rasp.data.model.Facility;
import ru.yandex.rasp.data.model.SellingInfo;
import ru.yandex.rasp.data.model.Subtype;
import ru.yandex.rasp.data.model.Tariff;
import ru.yandex.rasp.data.model.TripSegment;

public class Converters {
    @Nullable
    public static BigDecimal stringToDecimal(@Nullable String value) {
        if (value != null) {
            try {
                // Parsing is exact, so "10.50" keeps its scale of 2. Text such as "abc" throws
                // NumberFormatException, which is caught and gives null.
                return new BigDecimal(value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return null;
        }
        return null;
    }

    @Nullable
    public static String decimalToString(@Nullable BigDecimal value) {
        // toString may use exponent notation, e.g. new BigDecimal("1E+3") gives "1E+3", which
        // stringToDecimal parses back to the same value and scale.
        return value == null ? null : value.toString();
    }

    @Nullable
    public static byte[] facilitiesToBytes(@Nullable ArrayList<Facility> facilities) {
        return facilities == null ? null : serialize(facilities);
    }

    @Nullable
    public static byte[] subtypeToBytes(@Nullable Subtype subtype) {
        return subtype == null ? null : serialize(subtype);
    }

    @Nullable
    public static ArrayList<Facility> bytesToFacilities(@Nullable byte[] data) {
        // The cast checks only the outer type, not each element; unreadable bytes give null from
        // deserialize, which passes through the cast unchanged.
        return data == null ? null : (ArrayList<Facility>) deserialize(data);
    }

    @Nullable
    public static Subtype bytesToSubtype(@Nullable byte[] data) {
        return data == null ? null : (Subtype) deserialize(data);
    }

    @Nullable
    public static SellingInfo jsonToSellingInfo(@Nullable String json) {
        // TextUtils.isEmpty treats both null and "" as empty, so no JSONObject is built for
        // either.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            // A missing "tariffs" key, or any tariff lacking a field or holding a non-numeric
            // value, throws JSONException, so one bad tariff discards the whole result rather than
            // being skipped.
            JSONArray tariffsJson = object.getJSONArray("tariffs");
            SellingInfo info = new SellingInfo();
            ArrayList<Tariff> tariffs = new ArrayList<>();
            for (int i = 0; i < tariffsJson.length(); i++) {
                JSONObject tariffJson = tariffsJson.getJSONObject(i);
                // Arguments must follow the Tariff constructor's order; the keys read here are the
                // same six that sellingInfoToJson writes.
                tariffs.add(new Tariff(
                        tariffJson.getInt("menu_id"),
                        tariffJson.getInt("price"),
                        tariffJson.getInt("order_type"),
                        tariffJson.getString("name"),
                        tariffJson.getString("description"),
                        tariffJson.getInt("max_days")
                ));
            }
            info.setTariffs(tariffs);
            return info;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Nullable
    public static String sellingInfoToJson(@Nullable SellingInfo info) {
        if (info == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject();
            List<Tariff> tariffs = info.getTariffs();
            JSONArray tariffsJsonArray = new JSONArray();
            // Tariffs are written in list order, giving text such as
            // {"tariffs":[{"menu_id":1,"price":100,...}]}.
            for (Tariff tariff : tariffs) {
                JSONObject tariffJson = new JSONObject();
                tariffJson.put("menu_id", tariff.getId());
                tariffJson.put("price", tariff.getPrice());
                tariffJson.put("order_type", tariff.getType());
                tariffJson.put("name", tariff.getName());
                tariffJson.put("description", tariff.getDescription());
                tariffJson.put("max_days", tariff.getOrder());
                tariffsJsonArray.put(tariffJson);
            }
            object.put("tariffs", tariffsJsonArray);
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Nullable
    public static List<TripSegment.TransferPoint> jsonToTransferPoints(@Nullable String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Input is a bare JSON array of objects, e.g. [{"title":"A"},{"title":"B"}] yields two
            // points in that order; an element without "title" fails the whole parse.
            JSONArray tariffsJson = new JSONArray(json);
            ArrayList<TripSegment.TransferPoint> points = new ArrayList<>();
            for (int i = 0; i < tariffsJson.length(); i++) {
                JSONObject tariffJson = tariffsJson.getJSONObject(i);
                points.add(new TripSegment.TransferPoint(tariffJson.getString("title")));
            }
            return points;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Nullable
    public static String transferPointsToJson(@Nullable List<TripSegment.TransferPoint> points) {
        // An empty list is stored as null, so after a round trip through jsonToTransferPoints it
        // comes back as null rather than as an empty list.
        if (points == null || points.isEmpty()) {
            return null;
        }
        try {
            JSONArray jsonPoints = new JSONArray();
            for (TripSegment.TransferPoint point : points) {
                JSONObject pointJson = new JSONObject();
                pointJson.put("title", (point.getTitle()));
                jsonPoints.put(pointJson);
            }
            return jsonPoints.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    // Java serialization of the object; null when writing fails
    @Nullable
    private static byte[] serialize(@NonNull Object obj) {
        try (ByteArrayOutputStream out = new ByteArrayOutputStream(); ObjectOutput outData = new ObjectOutputStream(out)) {
            // An object graph containing a non-Serializable member throws
            // NotSerializableException, which is an IOException, so the method then returns null.
            outData.writeObject(obj);
            return out.toByteArray();
        } catch (IOException ioEx) {
            ioEx.fillInStackTrace();
        }

        return null;
    }

    // Reads back an object written by serialize; null when reading fails
    @Nullable
    private static Object deserialize(@NonNull byte[] data) {
        try (ByteArrayInputStream in = new ByteArrayInputStream(data); ObjectInput inData = new ObjectInputStream(in)) {
            // readObject needs the classes written by serialize to be loadable; otherwise
            // ClassNotFoundException is caught and null is returned.
            return inData.readObject();
        } catch (ClassNotFoundException | IOException ex) {
            ex.printStackTrace();
        }

        return null;
    }
}
