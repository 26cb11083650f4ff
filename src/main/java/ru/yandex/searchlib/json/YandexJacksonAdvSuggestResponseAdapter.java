/*
 * Parses the advanced suggest reply by walking Jackson's token stream by hand and builds an
 * AdvSuggestResponse from it. fromJson expects a top-level array holding a call id, a command, an
 * array of short suggests, any number of typed arrays, and an optional trailing object with full
 * suggests. Each read helper expects the parser to sit on the token it consumes and leaves it on
 * the token after, so helpers chain without extra nextToken calls. A wrong token type makes
 * ensureToken throw JsonException and the next* helpers throw IOException.
 */
package ru.yandex.searchlib.json;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.yandex.searchlib.search.suggest.AdvSuggestResponse;

class YandexJacksonAdvSuggestResponseAdapter implements JsonAdapter<AdvSuggestResponse> {

    /**
     * Consumes the current token only if it is the expected one, leaving the parser on the
     * following token, so it acts as "expect and step over".
     */
    private void ensureToken(@NonNull JsonParser parser, @NonNull JsonToken token) throws JsonException, IOException {
        if (parser.currentToken() != token) {
            throw new JsonException("Unexpected token at " + parser.getCurrentLocation());
        }
        parser.nextToken();
    }

    /**
     * Advances through the current object until a member with the given name is found.
     *
     * @param name name to look for
     * @return true if found, false otherwise
     */
    private boolean findMember(@NonNull JsonParser parser, @NonNull String name) throws IOException {
        // Advances first, so the parser must sit on START_OBJECT or on the last token of the
        // previous member's value; returns false on END_OBJECT or at end of input, leaving the
        // parser on that END_OBJECT.
        while (true) {
            JsonToken token = parser.nextToken();
            if (token == JsonToken.END_OBJECT || token == null) {
                break;
            }

            if (parser.getCurrentName().equals(name)) {
                // On a match the parser is moved onto the member's value, so callers read it
                // directly with nextString, ensureToken and the like.
                if (parser.currentToken() == JsonToken.FIELD_NAME) {
                    parser.nextToken();
                }
                return true;
            } else {
                // Step onto the value; skipChildren jumps to the closing token of an object or
                // array and does nothing for a scalar, so the loop's nextToken lands on the next
                // member name.
                parser.nextToken();
                parser.skipChildren();
            }
        }
        return false;
    }

    /**
     * Reads a fact body as two consecutive strings, text then href, starting right after the type
     * string.
     */
    @NonNull
    private AdvSuggestResponse.Fact readFact(@NonNull JsonParser parser) throws IOException {
        String text = nextString(parser);
        String href = nextString(parser);
        return new AdvSuggestResponse.Fact(text, href);
    }

    /**
     * Returns an empty list, not null, when the object has no "suggestions" member. On return the
     * parser sits on the END_ARRAY closing the suggestions array, which fromJson's skipValues then
     * passes.
     */
    @NonNull
    private List<AdvSuggestResponse.FullSuggest> readFullSuggests(@NonNull JsonParser parser) throws IOException {
        if (!findMember(parser, "suggestions")) {
            return Collections.emptyList();
        }
        List<AdvSuggestResponse.FullSuggest> res = new ArrayList<>();

        // Steps from the suggestions START_ARRAY to its first element.
        parser.nextToken();
        while (parser.currentToken() != JsonToken.END_ARRAY) {
            if (parser.currentToken() != JsonToken.START_ARRAY) {
                skipValue(parser);
                continue;
            }

            // Each element is an array such as ["pizza", 0.75, {"src":"x"}], giving text "pizza",
            // rank 0.75 and src "x".
            parser.nextToken();
            String text = nextString(parser);
            double rank = nextDouble(parser);
            String src = "";
            // The metadata object is optional; without it or without a src member, src stays the
            // empty string.
            if (parser.currentToken() == JsonToken.START_OBJECT) {
                if (findMember(parser, "src")) {
                    src = nextString(parser);
                }
                skipValues(parser, JsonToken.END_OBJECT);

            }
            // Skips whatever is left in the element and consumes its END_ARRAY, so the loop sees
            // the next element or the closing bracket.
            skipValues(parser, JsonToken.END_ARRAY);

            res.add(new AdvSuggestResponse.FullSuggest(text, rank, src));
        }

        return res;
    }

    @NonNull
    private AdvSuggestResponse.Navigation readNavigation(@NonNull JsonParser parser) throws IOException {
        String name = nextString(parser);
        String title = nextString(parser);
        String link = nextString(parser);
        String favicon = nextString(parser);

        return new AdvSuggestResponse.Navigation(name, title, link, favicon);
    }

    /**
     * Integer tokens are accepted too, so a rank written as 1 reads as 1.0.
     */
    private double nextDouble(@NonNull JsonParser parser) throws IOException {
        JsonToken token = parser.currentToken();
        if (token != JsonToken.VALUE_NUMBER_FLOAT && token != JsonToken.VALUE_NUMBER_INT) {
            throw new IOException("Expected double at " + parser.getTokenLocation());
        }

        double res = parser.getDoubleValue();
        parser.nextToken();
        return res;
    }

    /**
     * Only integer tokens pass; a float such as 2.5 throws IOException.
     */
    private int nextInt(@NonNull JsonParser parser) throws IOException {
        int res;
        if (parser.currentToken() == JsonToken.VALUE_NUMBER_INT) {
            res = parser.getIntValue();
            parser.nextToken();
        } else {
            throw new IOException("Expected integer at " + parser.getTokenLocation());
        }

        return res;
    }

    /**
     * Requires a JSON string token; a null or a number throws IOException instead of being
     * converted.
     */
    @NonNull
    private String nextString(@NonNull JsonParser parser) throws IOException {
        String res;
        if (parser.currentToken() == JsonToken.VALUE_STRING) {
            res = parser.getText();
            parser.nextToken();
        } else {
            throw new IOException("Expected string at " + parser.getTokenLocation());
        }

        return res;
    }

    /**
     * Expects the parser on the START_ARRAY of one short suggest and consumes through its
     * END_ARRAY. For ["abc", 0.9, {"tpah":[0,3,7]}] it yields caption "abc", rank 0.9, pos 0 and
     * len 3; pos and len stay 0 without the object or its tpah member.
     */
    @NonNull
    private AdvSuggestResponse.ShortSuggest readShortSuggest(@NonNull JsonParser parser) throws IOException, JsonException {
        parser.nextToken();
        String caption = nextString(parser);
        double rankIngroup = nextDouble(parser);

        int pos = 0;
        int len = 0;
        if (parser.currentToken() == JsonToken.START_OBJECT) {
            if (findMember(parser, "tpah")) {
                ensureToken(parser, JsonToken.START_ARRAY);
                pos = nextInt(parser);
                len = nextInt(parser);

                // Integers past the first two are read and discarded; a non-integer here throws.
                while (parser.currentToken() != JsonToken.END_ARRAY) {
                    nextInt(parser);
                }
                // Consumes the END_ARRAY of the tpah array.
                parser.nextToken();
            }
            skipValues(parser, JsonToken.END_OBJECT);
        }
        skipValues(parser, JsonToken.END_ARRAY);
        return new AdvSuggestResponse.ShortSuggest(caption, rankIngroup, pos, len);
    }

    /**
     * Non-array entries are skipped. Stops on the END_ARRAY of the enclosing list without
     * consuming it; fromJson consumes it with ensureToken.
     */
    @NonNull
    private List<AdvSuggestResponse.ShortSuggest> readShortSuggests(@NonNull JsonParser parser) throws IOException, JsonException {
        List<AdvSuggestResponse.ShortSuggest> res = new ArrayList<>();
        while (parser.currentToken() != JsonToken.END_ARRAY) {
            if (parser.currentToken() != JsonToken.START_ARRAY) {
                skipValue(parser);
                continue;
            }
            res.add(readShortSuggest(parser));
        }
        return res;
    }

    /**
     * For a container, skipChildren leaves the parser on its closing token and nextToken steps
     * past it; for anything else nextValue moves to the next value token, passing over a member
     * name on the way.
     */
    private void skipValue(@NonNull JsonParser parser) throws IOException {
        boolean skipped = false;
        if (parser.currentToken() == JsonToken.START_ARRAY) {
            parser.skipChildren();
            skipped = true;
        } else if (parser.currentToken() == JsonToken.START_OBJECT) {
            parser.skipChildren();
            skipped = true;
        }

        if (skipped) {
            parser.nextToken();
        } else {
            parser.nextValue();
        }
    }

    /**
     * Skips until the end token or end of input, then steps past the end token, so the caller
     * resumes after the enclosing container.
     */
    private void skipValues(@NonNull JsonParser parser, @NonNull JsonToken endToken) throws IOException {
        while (parser.currentToken() != endToken && parser.currentToken() != null) {
            skipValue(parser);
        }
        parser.nextToken();
    }


    @Nullable
    @Override
    public AdvSuggestResponse fromJson(@NonNull InputStream inputStream)
            throws IOException, JsonException {
        // A fresh parser has no current token, hence the nextToken before the first ensureToken.
        JsonParser parser = JacksonAdapterInternal.get().getParser(inputStream);
        try {
            parser.nextToken();
            ensureToken(parser, JsonToken.START_ARRAY);
            // callId is read to move past it; the response is built from command onward.
            String callId = nextString(parser);
            String command = nextString(parser);
            ensureToken(parser, JsonToken.START_ARRAY);
            List<AdvSuggestResponse.ShortSuggest> shortSuggests = readShortSuggests(parser);
            ensureToken(parser, JsonToken.END_ARRAY);

            List<AdvSuggestResponse.FullSuggest> suggests = null;
            AdvSuggestResponse.Navigation navigation = null;
            AdvSuggestResponse.Fact fact = null;

            // Each following array starts with a type string; "fact" carries text and href, "nav"
            // carries name, title, link and favicon. Only the first of each type is kept, and
            // other types and leftovers are skipped to the array's end.
            while (parser.currentToken() == JsonToken.START_ARRAY) {
                ensureToken(parser, JsonToken.START_ARRAY);
                String type = nextString(parser);
                switch (type) {
                    case "fact":
                        if (fact == null) {
                            fact = readFact(parser);
                        }
                        break;
                    case "nav":
                        if (navigation == null) {
                            navigation = readNavigation(parser);
                        }
                        break;
                }
                skipValues(parser, JsonToken.END_ARRAY);
            }

            // suggests stays null when no trailing object exists and becomes an empty list when
            // the object lacks suggestions.
            if (parser.currentToken() == JsonToken.START_OBJECT) {
                suggests = readFullSuggests(parser);
                skipValues(parser, JsonToken.END_OBJECT);
            }
            return new AdvSuggestResponse(command, shortSuggests, navigation, fact, suggests);
        } finally {
            // Closes the parser on every path, including parse failures.
            parser.close();
        }
    }

    /**
     * Serializing is unsupported; both toJson overloads throw UnsupportedOperationException.
     */
    @Nullable
    @Override
    public String toJson(@NonNull AdvSuggestResponse object) throws IOException, JsonException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void toJson(@NonNull AdvSuggestResponse object,
                       @NonNull OutputStream outputStream) throws IOException, JsonException {
        throw new UnsupportedOperationException();
    }
}
