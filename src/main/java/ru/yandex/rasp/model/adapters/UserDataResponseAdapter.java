/*
 * Reads a user-data JSON response into a UserDataResponse, walking a top-level object with Gson's
 * streaming reader. The "user" object fills name, gender, birthday, email and phone fields. The
 * "passengers" array is flattened into one list of documents, with each passenger's title, birth
 * date and gender copied onto its documents. A JSON null value is skipped at every level, and
 * unknown keys are skipped along with everything nested under them. Writing is a no-op.
 */
package ru.yandex.rasp.model.adapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.util.Objects;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ru.yandex.rasp.api.selling.DocumentResponse;
import ru.yandex.rasp.api.selling.UserDataResponse;

public class UserDataResponseAdapter extends TypeAdapter<UserDataResponse> {

    /**
     * Numbers are accepted as well, since Gson's nextString returns them as text; objects or
     * arrays as elements throw IllegalStateException.
     */
    private List readStringList(JsonReader reader) throws IOException {
        List<String> list = new ArrayList<>();

        reader.beginArray();
        while (reader.hasNext()) {
            // Null elements are dropped, so ["a", null, "b"] yields a list of two.
            if (reader.peek() == JsonToken.NULL) {
                reader.skipValue();
            } else {
                list.add(reader.nextString());
            }
        }
        reader.endArray();

        return list;
    }

    private DocumentResponse readDocument(JsonReader reader) throws IOException {
        String middleName = null;
        String firstName = null;
        String lastName = null;
        String type = null;
        String number = null;

        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // A null value is skipped before the switch, so that field stays null; for a required
            // field this leads to the exception at construction.
            if (reader.peek() == JsonToken.NULL) {
                reader.skipValue();
                continue;
            }
            switch (name) {
                case "middle_name":
                    middleName = reader.nextString();
                    break;
                case "first_name":
                    firstName = reader.nextString();
                    break;
                case "last_name":
                    lastName = reader.nextString();
                    break;
                case "type":
                    type = reader.nextString();
                    break;
                case "number":
                    number = reader.nextString();
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();

        // middle_name is optional; a missing or null first_name, last_name, type or number throws
        // NullPointerException and aborts the whole read.
        return new DocumentResponse(middleName,
                Objects.requireNonNull(firstName),
                Objects.requireNonNull(lastName),
                Objects.requireNonNull(type),
                Objects.requireNonNull(number));
    }

    private ArrayList readDocumentList(JsonReader reader) throws IOException {
        ArrayList<DocumentResponse> list = new ArrayList<>();

        reader.beginArray();
        while (reader.hasNext()) {
            // Null entries in the documents array are skipped instead of producing a document.
            if (reader.peek() == JsonToken.NULL) {
                reader.skipValue();
            } else {
                list.add(readDocument(reader));
            }
        }
        reader.endArray();

        return list;
    }

    private ArrayList readPassenger(JsonReader reader) throws IOException {
        ArrayList<DocumentResponse> list = new ArrayList<>();
        String title = null;
        String birthDate = null;
        String gender = null;

        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (reader.peek() == JsonToken.NULL) {
                reader.skipValue();
                continue;
            }
            switch (name) {
                case "documents":
                    // A repeated "documents" key replaces the list read earlier rather than adding
                    // to it.
                    list = readDocumentList(reader);
                    break;
                case "title":
                    title = reader.nextString();
                    break;
                case "birth_date":
                    birthDate = reader.nextString();
                    break;
                case "gender":
                    gender = reader.nextString();
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();

        // Passenger fields are applied only after the whole object is read, so key order does not
        // matter. title is required only when the passenger has at least one document; a passenger
        // with no documents and no title is accepted.
        for (DocumentResponse document : list) {
            document.setTitle(Objects.requireNonNull(title));
            document.setBirthDate(birthDate);
            document.setGender(gender);
        }

        return list;
    }

    /**
     * Documents from all passengers are joined in order. For example, passenger A with d1 and d2
     * followed by passenger B with d3 gives [d1, d2, d3], titled A, A, B.
     */
    private ArrayList readPassengers(JsonReader reader) throws IOException {
        ArrayList<DocumentResponse> list = new ArrayList<>();

        reader.beginArray();
        while (reader.hasNext()) {
            if (reader.peek() == JsonToken.NULL) {
                reader.skipValue();
            } else {
                list.addAll(readPassenger(reader));
            }
        }
        reader.endArray();

        return list;
    }

    /**
     * Fills the shared result object directly; a repeated key overwrites the value read earlier.
     */
    private void readUser(JsonReader reader, UserDataResponse userData) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (reader.peek() == JsonToken.NULL) {
                reader.skipValue();
                continue;
            }
            switch (name) {
                case "gender":
                    userData.setGender(reader.nextString());
                    break;
                case "first_name":
                    userData.setFirstName(reader.nextString());
                    break;
                case "last_name":
                    userData.setLastName(reader.nextString());
                    break;
                case "emails":
                    userData.setEmails(readStringList(reader));
                    break;
                case "birth_date":
                    userData.setBirthday(reader.nextString());
                    break;
                case "phones":
                    userData.setPhones(readStringList(reader));
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
    }

    /**
     * Does nothing, so serializing with this adapter writes no JSON at all.
     */
    @Override
    public void write(JsonWriter writer, UserDataResponse userDataResponse) {
    }

    @Override
    public UserDataResponse read(JsonReader reader) throws IOException {
        // A top-level null is consumed and mapped to a null result, not to an empty object.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }

        UserDataResponse userData = new UserDataResponse();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (reader.peek() == JsonToken.NULL) {
                reader.skipValue();
                continue;
            }
            // Only "user" and "passengers" are read; any other key's value is skipped whole,
            // nested content included.
            switch (name) {
                case "user":
                    readUser(reader, userData);
                    break;
                case "passengers":
                    userData.setDocuments(readPassengers(reader));
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();

        return userData;
    }
}
