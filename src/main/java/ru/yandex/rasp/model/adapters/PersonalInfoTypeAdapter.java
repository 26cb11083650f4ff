/*
 * Converts PersonalInfo to and from a JSON object with the keys first_name, surname,
 * patronymic_name, doc_type and doc_number, acting as a Gson TypeAdapter. The read and write
 * overrides only delegate to readPersonalInfo and writePersonalInfo, which can also be called
 * directly with a reader or writer. The document type is sent as an upper-case phrase with spaces,
 * and the two private helpers map it to and from the enum. Both helpers use the same two strings,
 * so a value that was written can be read back.
 */
package ru.yandex.rasp.model.adapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import ru.yandex.rasp.model.aeroexpress.PersonalInfo;

public class PersonalInfoTypeAdapter extends TypeAdapter<PersonalInfo> {
    /**
     * Maps the enum to its wire string. A null argument makes the switch itself throw
     * NullPointerException before any case runs.
     */
    @NonNull
    private static String documentTypeToString(@NonNull PersonalInfo.DocumentType type) {
        switch (type) {
            case RUSSIAN_PASSPORT:
                return "RUSSIAN PASSPORT";
            case ANOTHER_IDENTITY_DOCUMENT:
                return "ANOTHER IDENTITY DOCUMENT";
        }
        // Reached only if DocumentType has a constant with no case above. The statement is also
        // required because the switch has no default that returns.
        throw new IllegalArgumentException(type.name());
    }

    /**
     * Reverses documentTypeToString. Matching is exact and case-sensitive, so "Russian passport"
     * or a string with a trailing space reaches the exception, and that aborts the whole read.
     */
    @NonNull
    private static PersonalInfo.DocumentType documentTypeFromString(@NonNull String string) {
        switch (string) {
            case "RUSSIAN PASSPORT":
                return PersonalInfo.DocumentType.RUSSIAN_PASSPORT;
            case "ANOTHER IDENTITY DOCUMENT":
                return PersonalInfo.DocumentType.ANOTHER_IDENTITY_DOCUMENT;
        }
        throw new IllegalArgumentException(string);
    }

    public PersonalInfo readPersonalInfo(@NonNull final JsonReader reader) throws IOException {
        // A JSON null in place of the object gives a null PersonalInfo rather than an exception.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }

        String firstName = null;
        String lastName = null;
        String middleName = null;
        PersonalInfo.DocumentType documentType = null;
        String documentNumber = null;

        reader.beginObject();
        while (reader.hasNext()) {
            final String name = reader.nextName();
            // A null field value is consumed and ignored, so the field keeps its null default,
            // just as if the key were absent.
            if (reader.peek() == JsonToken.NULL) {
                reader.skipValue();
                continue;
            }
            switch (name) {
                case "first_name":
                    firstName = reader.nextString();
                    break;
                case "surname":
                    lastName = reader.nextString();
                    break;
                case "patronymic_name":
                    middleName = reader.nextString();
                    break;
                case "doc_type":
                    documentType = documentTypeFromString(reader.nextString());
                    break;
                case "doc_number":
                    documentNumber = reader.nextString();
                    break;
                // Unknown keys are skipped whole, including nested objects or arrays, so extra
                // fields do not break parsing.
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();

        final PersonalInfo data = new PersonalInfo(
                firstName,
                lastName,
                middleName,
                documentType,
                documentNumber
        );
        // Validation runs only after endObject, so if it fails the reader has already moved past
        // this object.
        DataValidator.validate(data);

        return data;
    }

    public void writePersonalInfo(@NonNull final JsonWriter writer, @Nullable final PersonalInfo data) throws IOException {
        if (data == null) {
            writer.nullValue();
            return;
        }

        writer.beginObject();
        writer.name("first_name").value(data.getFirstName());
        writer.name("surname").value(data.getLastName());
        writer.name("patronymic_name").value(data.getMiddleName());
        // If the document type is null, the helper throws after the three name fields have already
        // been written to the open object.
        writer.name("doc_type").value(documentTypeToString(data.getDocumentType()));
        writer.name("doc_number").value(data.getDocumentNumber());
        writer.endObject();
    }

    @Override
    public PersonalInfo read(@NonNull final JsonReader reader) throws IOException {
        return readPersonalInfo(reader);
    }

    @Override
    public void write(@NonNull final JsonWriter writer, @Nullable final PersonalInfo data) throws IOException {
        writePersonalInfo(writer, data);
    }
}
