/*
 * Converts AeroexpressRequestData to and from JSON with the keys menu_id, order_type and
 * departure_date. The date is formatted and parsed through TimeUtil with the same format argument
 * in the device's default time zone. read builds the object from whatever keys are present and
 * checks it with DataValidator.validate before returning it.
 */
package ru.yandex.rasp.model.adapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Date;

import org.threeten.bp.DateTimeUtils;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;

import ru.yandex.rasp.model.aeroexpress.AeroexpressRequestData;
import ru.yandex.rasp.util.TimeUtil;

public class AeroexpressRequestDataTypeAdapter extends TypeAdapter<AeroexpressRequestData> {

    @Nullable
    private String formatDate(@NonNull Date date) {
        // The Date is turned into an instant and zoned with ZoneId.systemDefault(), so the same
        // Date can format differently on devices set to different zones.
        return TimeUtil.format(ZonedDateTime.ofInstant(DateTimeUtils.toInstant(date), ZoneId.systemDefault()), 5);
    }

    @Nullable
    private Date parseDate(@Nullable String s) {
        ZonedDateTime dateTime = TimeUtil.parse(s, 5);
        // When TimeUtil.parse returns null, the resulting Date is null too.
        return dateTime == null ? null : DateTimeUtils.a(dateTime.o());
    }

    @Override
    public AeroexpressRequestData read(JsonReader in) throws IOException {
        // A top-level JSON null yields null without validation.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        in.beginObject();

        // Integer.MIN_VALUE marks an int key that was absent or null in the JSON. The object is
        // still built with that value and passed to DataValidator.validate.
        int menuId = Integer.MIN_VALUE;
        int orderType = Integer.MIN_VALUE;
        String departureDate = null;

        while (in.hasNext()) {
            String name = in.nextName();
            JsonToken peek = in.peek();
            // A JSON null is skipped so the field keeps its default. Unknown keys are skipped in
            // the switch below.
            if (peek == JsonToken.NULL) {
                in.skipValue();
                continue;
            }
            switch (name) {
                case "menu_id":
                    menuId = in.nextInt();
                    break;
                case "order_type":
                    orderType = in.nextInt();
                    break;
                case "departure_date":
                    departureDate = in.nextString();
                    break;
                default:
                    in.skipValue();
                    break;
            }
        }

        in.endObject();
        AeroexpressRequestData requestData = new AeroexpressRequestData(menuId, orderType, parseDate(departureDate));
        DataValidator.validate(requestData);

        return requestData;
    }

    @Override
    public void write(JsonWriter out, AeroexpressRequestData value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }

        out.beginObject();
        out.name("menu_id").value(value.getMenuId());
        out.name("order_type").value(value.getOrderType());
        // The departure date is formatted by formatDate, whose parameter is marked NonNull.
        out.name("departure_date").value(formatDate(value.getDepartureDate()));
        out.endObject();
    }
}
