/*
 * Reads a teaser JSON object into a Teaser: known keys fill local variables, unknown keys and null
 * values are skipped, and the Teaser is built from id and then filled through setters.
 * mobile_content is turned from HTML into plain text while parsing.
 */
package ru.yandex.rasp.model.adapters;

import android.text.Html;
import android.text.TextUtils;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import ru.yandex.rasp.data.model.Teaser;

public class TeaserTypeAdapter extends TypeAdapter<Teaser> {

    @Override
    public Teaser read(JsonReader in) throws IOException {
        // A null teaser token is consumed and gives null, keeping the enclosing reader in step.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // These are the values kept for missing or null keys: id 0, selected false, every string
        // null.
        long id = 0;
        String content = null;
        String imageUrl = null;
        String mobileContent = null;
        boolean selected = false;
        String title = null;
        String url = null;

        in.beginObject();
        while (in.hasNext()) {
            String name = in.nextName();
            // Skipping null values here means a null mobile_content stays null and never reaches
            // Html.fromHtml.
            if (in.peek() == JsonToken.NULL) {
                in.skipValue();
                continue;
            }
            switch (name) {
                case "id":
                    id = in.nextLong();
                    break;
                case "content":
                    content = in.nextString();
                    break;
                case "image_url":
                    imageUrl = in.nextString();
                    break;
                case "mobile_content":
                    mobileContent = in.nextString();
                    // The HTML becomes plain text, with tags removed and entities decoded; for
                    // example "<b>a&amp;b</b>" gives "a&b". An empty string is kept as it is.
                    if (!TextUtils.isEmpty(mobileContent)) {
                        mobileContent = Html.fromHtml(mobileContent).toString();
                    }
                    break;
                case "selected":
                    selected = in.nextBoolean();
                    break;
                case "title":
                    title = in.nextString();
                    break;
                case "url":
                    url = in.nextString();
                    break;
                default:
                    in.skipValue();
            }
        }
        in.endObject();
        // Every local is passed to its setter whether or not its key was present, so absent keys
        // reach the Teaser as their defaults.
        Teaser teaser = new Teaser(id);
        teaser.setContent(content);
        teaser.setImageUrl(imageUrl);
        teaser.setMobileContent(mobileContent);
        teaser.setSelected(selected);
        teaser.setTitle(title);
        teaser.setUrl(url);
        return teaser;
    }

    @Override
    public void write(JsonWriter out, Teaser value) {
    }
}
