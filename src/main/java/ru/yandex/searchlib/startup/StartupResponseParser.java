/*
 * Reads the startup response XML with a pull parser, collecting the text of uuid, deviceid and
 * country elements wherever they appear in the tree, and builds a StartupResponse from them.
 * Missing or empty fields and malformed XML are both reported as IncorrectResponseException, so
 * callers handle a single error type.
 */
package ru.yandex.searchlib.startup;

import androidx.annotation.NonNull;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import ru.yandex.searchlib.network.Parser;
import ru.yandex.searchlib.network.Response;

public class StartupResponseParser implements Parser {

    @NonNull
    public StartupResponse parseResponse(@NonNull final InputStream body)
            throws IOException, IncorrectResponseException {
        XmlPullParser parser;
        try {
            parser = XmlPullParserFactory.newInstance().newPullParser();
            // A null encoding lets the parser detect the encoding from the document itself.
            parser.setInput(body, null);
            int eventType = parser.getEventType();
            String uuid = null;
            String deviceId = null;
            String country = null;
            //noinspection ConstantConditions
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if ("uuid".equals(name)) {
                        // nextText moves the parser to the element's end tag and fails on nested
                        // child elements. A repeated element overwrites the earlier value, so the
                        // last occurrence wins.
                        uuid = parser.nextText();
                    } else if ("deviceid".equals(name)) {
                        deviceId = parser.nextText();
                    } else if ("country".equals(name)) {
                        country = parser.nextText();
                    }
                }
                eventType = parser.next();
            }
            // All three fields must be non-empty; for example, a document with uuid and country
            // but no deviceid is rejected. The message reports only uuid and country.
            if (TextUtils.isEmpty(uuid) || TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(country)) {
                throw new IncorrectResponseException("some required fields are missing: uuid="
                        + uuid + "; country=" + country);
            }
            return new StartupResponse(uuid, deviceId, country);
        } catch (XmlPullParserException e) {
            throw new IncorrectResponseException(e);
        }
    }

    @Override
    @NonNull
    public Response parse(@NonNull final InputStream body) throws IOException, IncorrectResponseException {
        return parseResponse(body);
    }
}
