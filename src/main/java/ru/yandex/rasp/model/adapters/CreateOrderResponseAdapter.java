/*
 * Converts CreateOrderResponse to and from JSON. The status string is mapped through
 * OrderStatusHelper, "order_link" holds the order number and "uid" holds the payment URL. write
 * uses the same keys, so a written response reads back with the same fields. Null JSON values and
 * unknown keys are skipped, leaving the matching fields null.
 */
package ru.yandex.rasp.model.adapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import ru.yandex.rasp.api.aeroexpress.AeroexpressOrderStatus;
import ru.yandex.rasp.api.aeroexpress.CreateOrderResponse;
import ru.yandex.rasp.model.helpers.OrderStatusHelper;

public class CreateOrderResponseAdapter extends TypeAdapter<CreateOrderResponse> {

    @Override
    public CreateOrderResponse read(JsonReader in) throws IOException {
        // A top-level JSON null gives a null response without validation.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        in.beginObject();

        String status = null;
        String orderNumber = null;
        String paymentUrl = null;

        while (in.hasNext()) {
            String name = in.nextName();
            JsonToken peek = in.peek();
            if (peek == JsonToken.NULL) {
                in.skipValue();
                continue;
            }
            switch (name) {
                case "status":
                    status = in.nextString();
                    break;
                case "order_link":
                    orderNumber = in.nextString();
                    break;
                case "uid":
                    paymentUrl = in.nextString();
                    break;
                default:
                    in.skipValue();
                    break;
            }
        }

        in.endObject();
        // status is still null here when the key was absent or null, and it is passed to
        // fromStatusString as it is. The built response is checked with DataValidator.validate
        // before it is returned.
        AeroexpressOrderStatus orderStatus = OrderStatusHelper.fromStatusString(status);
        CreateOrderResponse response = new CreateOrderResponse(orderStatus, orderNumber, paymentUrl);
        DataValidator.validate(response);

        return response;
    }

    @Override
    public void write(JsonWriter out, CreateOrderResponse value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }

        out.beginObject();
        // toStatusString converts the enum back into the string form that read accepts.
        String string = OrderStatusHelper.toStatusString(value.getStatus());
        out.name("status").value(string);
        out.name("order_link").value(value.getOrderNumber());
        out.name("uid").value(value.getPaymentUrl());
        out.endObject();
    }

}
