/*
 * Converts UserInfo to and from a JSON object with phone and email keys. The read and write
 * overrides delegate to readUserInfo and writeUserInfo, and a JSON null maps to a null UserInfo in
 * both directions.
 */
package ru.yandex.rasp.model.adapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import ru.yandex.rasp.model.aeroexpress.UserInfo;

public class UserInfoTypeAdapter extends TypeAdapter<UserInfo> {
    public UserInfo readUserInfo(@NonNull final JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }

        String phone = null;
        String email = null;

        reader.beginObject();
        while (reader.hasNext()) {
            final String name = reader.nextName();
            // Null values are skipped, so the field stays null as if the key were missing. Unknown
            // keys are skipped as well, so only email and phone are kept.
            if (reader.peek() == JsonToken.NULL) {
                reader.skipValue();
                continue;
            }
            switch (name) {
                case "email":
                    email = reader.nextString();
                    break;
                case "phone":
                    phone = reader.nextString();
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();

        // The constructor takes phone first and email second, whatever order the keys had in the
        // JSON.
        final UserInfo data = new UserInfo(
                phone,
                email
        );
        // Validation runs after endObject, so on failure the reader is already past this object.
        DataValidator.validate(data);

        return data;
    }

    public void writeUserInfo(@NonNull final JsonWriter writer, @Nullable final UserInfo data) throws IOException {
        if (data == null) {
            writer.nullValue();
            return;
        }

        // Writes phone before email, taking the values from getLogin and getPassword respectively.
        writer.beginObject();
        writer.name("phone").value(data.getLogin());
        writer.name("email").value(data.getPassword());
        writer.endObject();
    }

    @Override
    public UserInfo read(@NonNull final JsonReader reader) throws IOException {
        return readUserInfo(reader);
    }

    @Override
    public void write(@NonNull final JsonWriter writer, @Nullable final UserInfo data) throws IOException {
        writeUserInfo(writer, data);
    }
}
